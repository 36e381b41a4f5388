package net.soldenia.core.services.player

/**
 * Formats a byte as a hexadecimal string.
 */
internal object HexStringFormatter : (Byte) -> CharSequence {
    /**
     * Signed and unpadded: 10 gives "a", -1 gives "-1".
     */
    override fun invoke(byte: Byte): CharSequence =
        byte.toString(16)
}
