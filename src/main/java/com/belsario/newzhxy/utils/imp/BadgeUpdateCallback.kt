/*
 * Declares one callback that receives an integer count to update a badge.
 */
package com.belsario.newzhxy.utils.imp

interface BadgeUpdateCallback{
    fun updateBadge(num:Int)
}
