/*
 * Turns callback-style cloud requests into suspend functions. Each use case's invoke suspends in
 * suspendCancellableCoroutine and passes the continuation to a consumer object built for that
 * request. The caller stays suspended until that continuation is resumed; if the caller's
 * coroutine is cancelled first, the call ends with CancellationException. What the caller gets is
 * the coroutine's type argument: a LatteResult wrapper, or a bare model, map or page. The classes
 * hold no state and have no scope annotation, so Hilt creates a fresh one for each injection
 * without needing a module.
 */
package com.braradex.app.device.domain

import com.braradex.core.data.result.LatteResult
import com.brirolin.core.cloud.message.CloudMessage
import com.brirolin.core.cloud.message.RemotePushConfigure
import com.brirolin.core.device.manage.DeviceBattery
import com.brirolin.core.device.manage.DeviceInfoBasic
import com.brirolin.core.device.manage.DeviceInfoPagination
import com.brirolin.core.device.manage.DeviceInfoQuery
import com.brirolin.core.device.manage.DeviceOnlineStatus
import com.brirolin.core.device.manage.DeviceRename
import com.brirolin.core.device.manage.DeviceThumbnail
import com.brirolin.core.sharing.DeviceSharing
import com.brirolin.core.sharing.ShareInfo
import com.brirolin.core.value.added.service.Services
import com.brirolin.core.value.added.service.ValueAddedService
import javax.inject.Inject
import kotlinx.coroutines.suspendCancellableCoroutine

// Cloud requests about the signed-in account's devices; each suspends until the one answer.
// The list-page queries throw LatteException on failure, the others return LatteResult.Error.

class DeviceInfoQueryUseCase @Inject constructor() {
    /**
     * The type argument must be written out, because the block's own value is ignored and nothing
     * else fixes what the continuation carries. The operator lets callers write useCase(deviceId).
     */
    suspend operator fun invoke(deviceId: String) = suspendCancellableCoroutine<LatteResult<DeviceInfoBasic>> {
        DeviceInfoQuery.requireInfo(deviceId, DeviceInfoQueryConsumer(it))
    }
}

/** One page (1-based) of the account's devices. */
class DeviceInfoListQueryUseCase @Inject constructor() {
    /**
     * page and limit are passed through unchecked, and the result is a bare DeviceInfoPagination,
     * not a LatteResult.
     */
    suspend operator fun invoke(page: Int, limit: Int) = suspendCancellableCoroutine<DeviceInfoPagination> {
        DeviceInfoQuery.requireList(page, limit, DeviceInfoListQueryConsumer(it))
    }
}

class DeviceOnceOnlineStatusUseCase @Inject constructor() {
    /**
     * Uses the single-id overload of requireOnlineStatus and wraps the answer in a LatteResult.
     * DeviceOnlineStatusUseCase below uses the list overload and gets a map instead.
     */
    suspend operator fun invoke(deviceId: String) = suspendCancellableCoroutine<LatteResult<DeviceOnlineStatus>> {
        DeviceInfoQuery.requireOnlineStatus(deviceId, DeviceOnceOnlineStatusConsumer(it))
    }
}

class DeviceOnlineStatusUseCase @Inject constructor() {
    /**
     * One request covers the whole id list. As with the battery and thumbnail queries below, the
     * answer is a Map<String, …> rather than a LatteResult, so the type has no error case.
     */
    suspend operator fun invoke(deviceIds: List<String>) = suspendCancellableCoroutine<Map<String, DeviceOnlineStatus>> {
        DeviceInfoQuery.requireOnlineStatus(deviceIds, DeviceOnlineStatusConsumer(it))
    }
}

class DeviceBatteryQueryUseCase @Inject constructor() {
    suspend operator fun invoke(deviceIds: List<String>) = suspendCancellableCoroutine<Map<String, DeviceBattery>> {
        DeviceInfoQuery.requireBattery(deviceIds, DeviceBatteryQueryConsumer(it))
    }
}

class DeviceThumbnailUseCase @Inject constructor() {
    suspend operator fun invoke(deviceIds: List<String>) = suspendCancellableCoroutine<Map<String, DeviceThumbnail>> {
        DeviceInfoQuery.requireThumbnail(deviceIds, DeviceThumbnailConsumer(it))
    }
}

class DeviceUnbindUseCase @Inject constructor() {
    /**
     * LatteResult<*> lets callers tell success from error, but it carries no typed payload.
     */
    suspend operator fun invoke(deviceId: String) = suspendCancellableCoroutine<LatteResult<*>> {
        DeviceInfoQuery.requireUnbind(deviceId, DeviceUnbindConsumer(it))
    }
}

class DeviceRenameUseCase @Inject constructor() {
    suspend operator fun invoke(deviceId: String, name: String) = suspendCancellableCoroutine<LatteResult<*>> {
        DeviceRename.require(deviceId, name, DeviceRenameConsumer(it))
    }
}

/** The device's value-added services (query kind 2, as DeviceFacadeDelegate.queryService asks). */
class DeviceServiceQueryUseCase @Inject constructor() {
    suspend operator fun invoke(deviceId: String) = suspendCancellableCoroutine<Services> {
        // Makes the same request with the same argument as ValueServiceOfDeviceUseCase; only the
        // consumer differs, and this one yields a bare Services.
        ValueAddedService.queryServiceOfDevice(deviceId, 2, DeviceServiceQueryConsumer(it))
    }
}

class ValueServiceOfDeviceUseCase @Inject constructor() {
    suspend operator fun invoke(deviceId: String) = suspendCancellableCoroutine<LatteResult<Services>> {
        // Yields LatteResult<Services>, so the caller must handle an error case for which
        // DeviceServiceQueryUseCase's type has no room.
        ValueAddedService.queryServiceOfDevice(deviceId, 2, ValueServiceConsumer(it))
    }
}

class QueryPushSwitchUseCase @Inject constructor() {
    suspend operator fun invoke(deviceId: String) = suspendCancellableCoroutine<LatteResult<RemotePushConfigure>> {
        // Reads one device's push switch as a RemotePushConfigure; UpdatePushSwitchUseCase writes
        // it with a plain Boolean.
        CloudMessage.queryPushSwitch(deviceId, QueryPushSwitchConsumer(it))
    }
}

class UpdatePushSwitchUseCase @Inject constructor() {
    suspend operator fun invoke(deviceId: String, enabled: Boolean) = suspendCancellableCoroutine<LatteResult<*>> {
        CloudMessage.updatePushSwitch(deviceId, enabled, UpdatePushSwitchConsumer(it))
    }
}

// CloudPlayBackViewModel takes one and asks nothing of it.
class CloudStoragePlaybackQueryUseCase @Inject constructor()

class DeviceSharingQueryUseCase @Inject constructor() {
    suspend operator fun invoke(deviceId: String) = suspendCancellableCoroutine<LatteResult<List<ShareInfo>>> {
        DeviceSharing.query(deviceId, DeviceSharingQueryConsumer(it))
    }
}

/** Shares to the account of [tgId] when known, else to the account named [name]. */
class DeviceSharingToAccountUseCase @Inject constructor() {
    suspend operator fun invoke(name: String?, tgId: Int?, deviceId: String) = suspendCancellableCoroutine<LatteResult<*>> {
        // tgId takes priority whenever it is non-null, even if a name is also given.
        // name.orEmpty() matters only when tgId is null, turning a null name into an empty string.
        // Each branch uses its own consumer because it calls a different shareToAccount overload.
        if (tgId != null) DeviceSharing.shareToAccount(deviceId, tgId, DeviceSharingToAccountByIdConsumer(it))
        else DeviceSharing.shareToAccount(deviceId, name.orEmpty(), DeviceSharingToAccountByNameConsumer(it))
    }
}

class DeviceSharingRemoveAccountUseCase @Inject constructor() {
    suspend operator fun invoke(deviceId: String, shareId: Int, shareType: Int) = suspendCancellableCoroutine<LatteResult<*>> {
        // shareId and shareType are passed through unchanged; nothing here checks that they belong
        // to deviceId.
        DeviceSharing.remove(deviceId, shareId, shareType, DeviceSharingRemoveAccountConsumer(it))
    }
}
