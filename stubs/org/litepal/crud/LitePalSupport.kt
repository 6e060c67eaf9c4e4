// Stand-in for LitePal's entity base class (see org/litepal/LitePal.kt).
package org.litepal.crud

import org.litepal.LitePal

/**
 * Unlike LitePal, save records no id on the entity.
 */
open class LitePalSupport {

    /** Adds this entity as a new row of its table. */
    fun save() = LitePal.insert(this)
}
