/*
 * Base class for player menus. It keeps an Int of bit flags and sets them with a bitwise OR. The
 * same value is exposed as the menu's default index, so every subclass passing 2 starts with a
 * default index of 2.
 */
package app.player.menu

import net.soldenia.core.services.player.menu.PlayerMenuElementsInterface

abstract class FlaggedMenuElements(
        // bit flags, also returned as the default index
        var flags: Int = 0
) : PlayerMenuElementsInterface {

    override val defaultIndex: Int
        get() = flags

    fun addFlags(static: Int) {
        flags = flags or static
    }

    /**
     * True only if every bit of the mask is already set, so a mask of 0 always returns true.
     */
    fun hasFlags(static: Int): Boolean = flags and static == static

    fun hasHighFlag(): Boolean = hasFlags(268435456)

    fun hasSignFlag(): Boolean = hasFlags(Int.MIN_VALUE)

    fun hasFourFlag(): Boolean = hasFlags(4)

    fun hasOneFlag(): Boolean = hasFlags(1)


}
