// Stand-in for the vendor camera/media SDK (not the real library): a cloud recording is the same record the cloud video index lists.
package com.brirolin.core.media.source.impl.cloud

typealias CloudRecord = CloudVideoIndex.Record
