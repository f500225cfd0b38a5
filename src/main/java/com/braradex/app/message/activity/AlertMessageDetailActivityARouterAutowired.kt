/*
 * Fills AlertMessageDetailActivity's message field from its launch intent by parsing the "message"
 * string extra into a Message with ARouter's SerializationService.
 */
package com.braradex.app.message.activity

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.brirolin.core.cloud.message.Message

class `AlertMessageDetailActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any?) {
        // If no serialization service is found, the parse is skipped and the field keeps its
        // current value.
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        // The cast throws if target is any other type.
        val substitute = target as AlertMessageDetailActivity
        // The message comes as JSON (Postcard.withObject); a missing extra keeps the field default.
        substitute.message = substitute.intent.getStringExtra("message")
            ?.let { serializationService?.parseObject<Message>(it, Message::class.java) } ?: substitute.message
    }
}
