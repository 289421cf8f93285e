/*
 * Declares lazily built StringResource accessors on Res.string, each naming one record of the
 * shared strings.commonMain.cvr file under the MD prefix.
 */
package astra.composeapp.generated.resources

import org.jetbrains.compose.resources.ResourceItem
import org.jetbrains.compose.resources.StringResource

/**
 * String accessors in the form the resources plugin generates: each one points at its record (offset, size in bytes)
 * in values/strings.commonMain.cvr, the converted form of values/strings.xml that the resources runtime reads.
 */
private const val MD: String = "composeResources/astra.composeapp.generated.resources/"

/**
 * Because of by lazy, each StringResource is built on first access and then reused; its single
 * ResourceItem has an empty qualifier set, so that one record is the only one the resource can
 * resolve to.
 */
internal val Res.string.cancel: StringResource by 
    lazy { StringResource("string:cancel", "cancel", setOf(ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 10, 22),)) }

internal val Res.string.click_here_for_more_info: StringResource by 
    lazy { StringResource("string:click_here_for_more_info", "click_here_for_more_info", setOf(ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 33, 100),)) }

internal val Res.string.coming_soon: StringResource by 
    lazy { StringResource("string:coming_soon", "coming_soon", setOf(ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 134, 35),)) }

internal val Res.string.contact_admin_for_more_info: StringResource by 
    lazy { StringResource("string:contact_admin_for_more_info", "contact_admin_for_more_info", setOf(ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 170, 119),)) }

/**
 * The first two StringResource arguments repeat the property name, once with a "string:" prefix
 * and once bare.
 */
internal val Res.string.permission_not_given_text: StringResource by 
    lazy { StringResource("string:permission_not_given_text", "permission_not_given_text", setOf(ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 290, 85),)) }
