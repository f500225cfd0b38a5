// Stand-in for the vendor camera/cloud SDK (not the real library): connection states of a device facade.
package com.brirolin.core.device.facade

enum class Status { IDLE, CONNECTING, SUCCESS, FAILED, DISCONNECTED, DISCONNECTED_BY_DEVICE }
