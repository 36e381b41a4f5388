package net.soldenia.core.repository.model

import p8.p_2

data class License(@field:p_2(name = "license") val licenseBase64: String)
