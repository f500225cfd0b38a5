package com.braradex.core.data.database.model

/** The AI capabilities a device reports in its capAI property (JSON), e.g. {"hwAi":[{"type":"bd","flags":3}]}. */
data class CapAi(val hwAi: List<HwAi>? = null)

data class HwAi(val type: String? = null, val flags: Int? = null)
