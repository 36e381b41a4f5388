package net.soldenia.core.repository.model

import p8.p_2

data class LicenseParam(@field:p_2(name = "licenseRequest") val licenseRequestBase64: String)
