/*
 * Wraps a repository tile together with the portal it belongs to as a parcelable UI value that can
 * travel in an Intent or Bundle. The secondary constructor copies the tile's fields and attaches
 * the portal passed in, and isLocked reads the lock state from that portal.
 */
package app.ui2

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import net.soldenia.core.repository.model.DeepLink
import net.soldenia.core.repository.model.Portal
import net.soldenia.core.repository.model.PortalPictures
import net.soldenia.core.repository.model.Tile

@Parcelize
data class Tile2 (
    val id: String,
    val name: String?,
    val pictures: PortalPictures?,
    val externalLinks: DeepLink?,
    val portal: Portal?,
    val incoming: Boolean,
) : Parcelable {

    /**
     * A tile with no portal counts as unlocked. As a body property this is not written to the
     * parcel; it is recomputed from portal.
     */
    val isLocked: Boolean
        get() = portal?.locked ?: false

    constructor(tile: Tile, portal: Portal?) : this (
        id = tile.id,
        name = tile.name,
        pictures = tile.pictures,
        externalLinks = tile.externalLinks,
        portal = portal,
        incoming = tile.incoming
    )
    /**
     * Compares all six constructor properties; hashCode below folds the same set with 31, so tiles
     * that are equal here hash equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Tile2) return false

        if (id != other.id) return false
        if (name != other.name) return false
        if (pictures != other.pictures) return false
        if (externalLinks != other.externalLinks) return false
        if (portal != other.portal) return false
        return incoming == other.incoming
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + (name?.hashCode() ?: 0)
        result = 31 * result + (pictures?.hashCode() ?: 0)
        result = 31 * result + (externalLinks?.hashCode() ?: 0)
        result = 31 * result + (portal?.hashCode() ?: 0)
        result = 31 * result + (if (incoming) 1 else 0)
        return result
    }

    /**
     * Uses the label UITile rather than the class name.
     */
    override fun toString(): String {
        return "UITile(id=$id, name=$name, pictures=$pictures, externalLinks=$externalLinks, portal=$portal, incoming=$incoming)"
    }


}
