/*
 * Reads the url, title, showTitle and postData extras from a WebActivity's launching intent into
 * its fields. Each field keeps its current value when that extra is absent. ARouter finds this
 * class by its name.
 */
package com.braradex.app.web

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

// ARouter 按类名查找此注入类
class `WebActivity$$ARouter$$Autowired` : ISyringe {
  private var serializationService: SerializationService? = null

  override fun inject(target: Any) {
    serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
    val substitute = target as WebActivity
    substitute.url = if (substitute.getIntent().getExtras() == null) substitute.url else substitute.getIntent().getExtras()!!.getString("url", substitute.url)
    substitute.title = if (substitute.getIntent().getExtras() == null) substitute.title else substitute.getIntent().getExtras()!!.getString("title", substitute.title)
    // getBooleanExtra needs no null check on the extras, because it returns the given default when
    // they are absent; that default is true unless the field was changed.
    substitute.showTitle = substitute.getIntent().getBooleanExtra("showTitle", substitute.showTitle)
    substitute.postData = if (substitute.getIntent().getExtras() == null) substitute.postData else substitute.getIntent().getExtras()!!.getString("postData", substitute.postData)
  }
}
