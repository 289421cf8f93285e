/*
 * Defines one lazily built DrawableResource per image in the drawable folder, plus a function that
 * registers all of them in a caller's map by name. Each property builds its resource on first
 * read. The resource's id is "drawable:" plus the property name, and its single ResourceItem has
 * no qualifiers and a path made from MD, "drawable/" and the file name. The properties do not
 * depend on each other and can be read in any order. The collector function reads every property
 * in turn, so calling it runs all 86 initializers and gives the caller a map from bare names to
 * those shared instances.
 */
package astra.composeapp.generated.resources

import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.ResourceContentHash
import org.jetbrains.compose.resources.ResourceItem

/**
 * This prefix is shared by every path in this file, and each path is MD + "drawable/" + file name.
 * For example, arrow_left becomes
 * "composeResources/astra.composeapp.generated.resources/drawable/arrow_left.xml". Changing the
 * prefix moves all 86 paths at once, so it must match where the files are packaged.
 */
private const val MD: String = "composeResources/astra.composeapp.generated.resources/"

/**
 * The lazy delegate of a top-level extension property is one field, not one per receiver, so every
 * read of Res.drawable.app_logo after the first returns the instance built here. Kotlin's default
 * lazy mode is synchronized, so concurrent first reads still build it only once. The id
 * "drawable:app_logo" joins the type prefix to the property name, and setOf(ResourceItem(...))
 * holds exactly one variant. Unlike the entries from arrow_left on, this property has no
 * ResourceContentHash on its delegate.
 */
internal val Res.drawable.app_logo: DrawableResource by 
    lazy { DrawableResource("drawable:app_logo", setOf(ResourceItem(setOf(), "${MD}drawable/app_logo.xml", -1, -1),)) }

/**
 * The first argument of ResourceItem is the qualifier set. An empty set makes this the default
 * variant, and because it is the only item, no locale, theme or density can select a different
 * one. The trailing -1, -1 are the offset and size arguments; with no byte range given, the whole
 * file at the path is read. Like app_logo, this entry carries no content hash annotation.
 */
internal val Res.drawable.arrow_forward_24px: DrawableResource by 
    lazy { DrawableResource("drawable:arrow_forward_24px", setOf(ResourceItem(setOf(), "${MD}drawable/arrow_forward_24px.xml", -1, -1),)) }

@delegate:ResourceContentHash(-653089636)
internal val Res.drawable.arrow_left: DrawableResource by 
    lazy { DrawableResource("drawable:arrow_left", setOf(ResourceItem(setOf(), "${MD}drawable/arrow_left.xml", -1, -1),)) }

/**
 * The trailing comma inside setOf(...,) is legal in a Kotlin argument list and changes nothing:
 * the set still holds one ResourceItem.
 */
@delegate:ResourceContentHash(-1991396960)
internal val Res.drawable.arrow_right: DrawableResource by 
    lazy { DrawableResource("drawable:arrow_right", setOf(ResourceItem(setOf(), "${MD}drawable/arrow_right.xml", -1, -1),)) }

@delegate:ResourceContentHash(-1337607907)
internal val Res.drawable.bell_icon: DrawableResource by 
    lazy { DrawableResource("drawable:bell_icon", setOf(ResourceItem(setOf(), "${MD}drawable/bell_icon.xml", -1, -1),)) }

@delegate:ResourceContentHash(1570736633)
internal val Res.drawable.bookmark_fill: DrawableResource by 
    lazy { DrawableResource("drawable:bookmark_fill", setOf(ResourceItem(setOf(), "${MD}drawable/bookmark_fill.xml", -1, -1),)) }

@delegate:ResourceContentHash(-2051884064)
internal val Res.drawable.brand_whatsapp: DrawableResource by 
    lazy { DrawableResource("drawable:brand_whatsapp", setOf(ResourceItem(setOf(), "${MD}drawable/brand_whatsapp.xml", -1, -1),)) }

@delegate:ResourceContentHash(1439023539)
internal val Res.drawable.card_back: DrawableResource by 
    lazy { DrawableResource("drawable:card_back", setOf(ResourceItem(setOf(), "${MD}drawable/card_back.xml", -1, -1),)) }

@delegate:ResourceContentHash(-1857199639)
internal val Res.drawable.chapter_name: DrawableResource by 
    lazy { DrawableResource("drawable:chapter_name", setOf(ResourceItem(setOf(), "${MD}drawable/chapter_name.xml", -1, -1),)) }

@delegate:ResourceContentHash(1450759164)
internal val Res.drawable.check_circle: DrawableResource by 
    lazy { DrawableResource("drawable:check_circle", setOf(ResourceItem(setOf(), "${MD}drawable/check_circle.xml", -1, -1),)) }

@delegate:ResourceContentHash(-279367524)
internal val Res.drawable.check_circle_solid: DrawableResource by 
    lazy { DrawableResource("drawable:check_circle_solid", setOf(ResourceItem(setOf(), "${MD}drawable/check_circle_solid.xml", -1, -1),)) }

/**
 * Reading chevron_down builds only its own resource. chevron_up and every other property stay
 * unbuilt until something reads them or the collector below runs.
 */
@delegate:ResourceContentHash(-497002723)
internal val Res.drawable.chevron_down: DrawableResource by 
    lazy { DrawableResource("drawable:chevron_down", setOf(ResourceItem(setOf(), "${MD}drawable/chevron_down.xml", -1, -1),)) }

@delegate:ResourceContentHash(1497178828)
internal val Res.drawable.chevron_up: DrawableResource by 
    lazy { DrawableResource("drawable:chevron_up", setOf(ResourceItem(setOf(), "${MD}drawable/chevron_up.xml", -1, -1),)) }

@delegate:ResourceContentHash(-2079075689)
internal val Res.drawable.close_circle_solid: DrawableResource by 
    lazy { DrawableResource("drawable:close_circle_solid", setOf(ResourceItem(setOf(), "${MD}drawable/close_circle_solid.xml", -1, -1),)) }

/**
 * The property name and file name differ here. The id and the map key use compose_multiplatform
 * with an underscore, while the path ends in compose-multiplatform.xml with a hyphen. Lookups by
 * name must use the underscore form; the hyphen appears only in the packaged path, so renaming the
 * file means editing this path string alone.
 */
@delegate:ResourceContentHash(-1610308674)
internal val Res.drawable.compose_multiplatform: DrawableResource by 
    lazy { DrawableResource("drawable:compose_multiplatform", setOf(ResourceItem(setOf(), "${MD}drawable/compose-multiplatform.xml", -1, -1),)) }

@delegate:ResourceContentHash(-413222393)
internal val Res.drawable.contact_fill: DrawableResource by 
    lazy { DrawableResource("drawable:contact_fill", setOf(ResourceItem(setOf(), "${MD}drawable/contact_fill.xml", -1, -1),)) }

@delegate:ResourceContentHash(814671698)
internal val Res.drawable.contact_outlined: DrawableResource by 
    lazy { DrawableResource("drawable:contact_outlined", setOf(ResourceItem(setOf(), "${MD}drawable/contact_outlined.xml", -1, -1),)) }

@delegate:ResourceContentHash(2056351993)
internal val Res.drawable.course_background: DrawableResource by 
    lazy { DrawableResource("drawable:course_background", setOf(ResourceItem(setOf(), "${MD}drawable/course_background.xml", -1, -1),)) }

@delegate:ResourceContentHash(527903949)
internal val Res.drawable.delete_bin: DrawableResource by 
    lazy { DrawableResource("drawable:delete_bin", setOf(ResourceItem(setOf(), "${MD}drawable/delete_bin.xml", -1, -1),)) }

/**
 * desktop_login and desktop_login_qr_only below are two independent resources with their own ids
 * and paths. The longer name is not a qualifier variant of the shorter one, since both items have
 * empty qualifier sets.
 */
@delegate:ResourceContentHash(1818332306)
internal val Res.drawable.desktop_login: DrawableResource by 
    lazy { DrawableResource("drawable:desktop_login", setOf(ResourceItem(setOf(), "${MD}drawable/desktop_login.xml", -1, -1),)) }

@delegate:ResourceContentHash(-1467791687)
internal val Res.drawable.desktop_login_qr_only: DrawableResource by 
    lazy { DrawableResource("drawable:desktop_login_qr_only", setOf(ResourceItem(setOf(), "${MD}drawable/desktop_login_qr_only.xml", -1, -1),)) }

@delegate:ResourceContentHash(275976600)
internal val Res.drawable.dollar_circle: DrawableResource by 
    lazy { DrawableResource("drawable:dollar_circle", setOf(ResourceItem(setOf(), "${MD}drawable/dollar_circle.xml", -1, -1),)) }

@delegate:ResourceContentHash(2001074223)
internal val Res.drawable.double_arrow: DrawableResource by 
    lazy { DrawableResource("drawable:double_arrow", setOf(ResourceItem(setOf(), "${MD}drawable/double_arrow.xml", -1, -1),)) }

@delegate:ResourceContentHash(-2067079234)
internal val Res.drawable.edit_pencil: DrawableResource by 
    lazy { DrawableResource("drawable:edit_pencil", setOf(ResourceItem(setOf(), "${MD}drawable/edit_pencil.xml", -1, -1),)) }

/**
 * This path ends in .png, not .xml. The DrawableResource and ResourceItem are built exactly as for
 * the vector files; the extension is only part of the path string, and decoding is left to the
 * code that loads the bytes.
 */
@delegate:ResourceContentHash(-970753891)
internal val Res.drawable.esewa_logo: DrawableResource by 
    lazy { DrawableResource("drawable:esewa_logo", setOf(ResourceItem(setOf(), "${MD}drawable/esewa_logo.png", -1, -1),)) }

@delegate:ResourceContentHash(1942425326)
internal val Res.drawable.eye: DrawableResource by 
    lazy { DrawableResource("drawable:eye", setOf(ResourceItem(setOf(), "${MD}drawable/eye.xml", -1, -1),)) }

@delegate:ResourceContentHash(-1339367173)
internal val Res.drawable.eye_off: DrawableResource by 
    lazy { DrawableResource("drawable:eye_off", setOf(ResourceItem(setOf(), "${MD}drawable/eye_off.xml", -1, -1),)) }

/**
 * ic_resources and icon_resources further down are separate properties with different ids, paths
 * and map keys. Neither shadows or replaces the other.
 */
@delegate:ResourceContentHash(275385438)
internal val Res.drawable.ic_resources: DrawableResource by 
    lazy { DrawableResource("drawable:ic_resources", setOf(ResourceItem(setOf(), "${MD}drawable/ic_resources.xml", -1, -1),)) }

@delegate:ResourceContentHash(1519955297)
internal val Res.drawable.icon_book: DrawableResource by 
    lazy { DrawableResource("drawable:icon_book", setOf(ResourceItem(setOf(), "${MD}drawable/icon_book.xml", -1, -1),)) }

@delegate:ResourceContentHash(403821681)
internal val Res.drawable.icon_bookmark: DrawableResource by 
    lazy { DrawableResource("drawable:icon_bookmark", setOf(ResourceItem(setOf(), "${MD}drawable/icon_bookmark.xml", -1, -1),)) }

@delegate:ResourceContentHash(-1915596858)
internal val Res.drawable.icon_books_solid: DrawableResource by 
    lazy { DrawableResource("drawable:icon_books_solid", setOf(ResourceItem(setOf(), "${MD}drawable/icon_books_solid.xml", -1, -1),)) }

@delegate:ResourceContentHash(-2125027264)
internal val Res.drawable.icon_calender: DrawableResource by 
    lazy { DrawableResource("drawable:icon_calender", setOf(ResourceItem(setOf(), "${MD}drawable/icon_calender.xml", -1, -1),)) }

@delegate:ResourceContentHash(-2036740557)
internal val Res.drawable.icon_case_law: DrawableResource by 
    lazy { DrawableResource("drawable:icon_case_law", setOf(ResourceItem(setOf(), "${MD}drawable/icon_case_law.xml", -1, -1),)) }

@delegate:ResourceContentHash(2104879975)
internal val Res.drawable.icon_case_laws_solid: DrawableResource by 
    lazy { DrawableResource("drawable:icon_case_laws_solid", setOf(ResourceItem(setOf(), "${MD}drawable/icon_case_laws_solid.xml", -1, -1),)) }

/**
 * The ResourceContentHash argument here is repeated on icon_resources below. The annotation does
 * not feed into the id or the path, so the two properties still point at different files and
 * produce different resources.
 */
@delegate:ResourceContentHash(651990975)
internal val Res.drawable.icon_chapter_test_new: DrawableResource by 
    lazy { DrawableResource("drawable:icon_chapter_test_new", setOf(ResourceItem(setOf(), "${MD}drawable/icon_chapter_test_new.xml", -1, -1),)) }

@delegate:ResourceContentHash(-240371481)
internal val Res.drawable.icon_chapters_small: DrawableResource by 
    lazy { DrawableResource("drawable:icon_chapters_small", setOf(ResourceItem(setOf(), "${MD}drawable/icon_chapters_small.xml", -1, -1),)) }

@delegate:ResourceContentHash(-1859537043)
internal val Res.drawable.icon_contact_us: DrawableResource by 
    lazy { DrawableResource("drawable:icon_contact_us", setOf(ResourceItem(setOf(), "${MD}drawable/icon_contact_us.xml", -1, -1),)) }

@delegate:ResourceContentHash(-783650675)
internal val Res.drawable.icon_courses_solid: DrawableResource by 
    lazy { DrawableResource("drawable:icon_courses_solid", setOf(ResourceItem(setOf(), "${MD}drawable/icon_courses_solid.xml", -1, -1),)) }

/**
 * icon_home, icon_home_new and icon_home_solid are three unrelated entries as far as this code
 * goes. Nothing here picks one over the others; callers choose by property or key.
 */
@delegate:ResourceContentHash(-1161912060)
internal val Res.drawable.icon_home: DrawableResource by 
    lazy { DrawableResource("drawable:icon_home", setOf(ResourceItem(setOf(), "${MD}drawable/icon_home.xml", -1, -1),)) }

@delegate:ResourceContentHash(966846667)
internal val Res.drawable.icon_home_new: DrawableResource by 
    lazy { DrawableResource("drawable:icon_home_new", setOf(ResourceItem(setOf(), "${MD}drawable/icon_home_new.xml", -1, -1),)) }

@delegate:ResourceContentHash(802780206)
internal val Res.drawable.icon_home_solid: DrawableResource by 
    lazy { DrawableResource("drawable:icon_home_solid", setOf(ResourceItem(setOf(), "${MD}drawable/icon_home_solid.xml", -1, -1),)) }

@delegate:ResourceContentHash(605655685)
internal val Res.drawable.icon_new_pdf: DrawableResource by 
    lazy { DrawableResource("drawable:icon_new_pdf", setOf(ResourceItem(setOf(), "${MD}drawable/icon_new_pdf.xml", -1, -1),)) }

@delegate:ResourceContentHash(920514150)
internal val Res.drawable.icon_notification: DrawableResource by 
    lazy { DrawableResource("drawable:icon_notification", setOf(ResourceItem(setOf(), "${MD}drawable/icon_notification.xml", -1, -1),)) }

@delegate:ResourceContentHash(-774112088)
internal val Res.drawable.icon_pdf_new_dual_color: DrawableResource by 
    lazy { DrawableResource("drawable:icon_pdf_new_dual_color", setOf(ResourceItem(setOf(), "${MD}drawable/icon_pdf_new_dual_color.xml", -1, -1),)) }

@delegate:ResourceContentHash(-1169999433)
internal val Res.drawable.icon_privacy_policy: DrawableResource by 
    lazy { DrawableResource("drawable:icon_privacy_policy", setOf(ResourceItem(setOf(), "${MD}drawable/icon_privacy_policy.xml", -1, -1),)) }

/**
 * Same annotation argument as icon_chapter_test_new, but a separate id
 * ("drawable:icon_resources"), a separate path and a separate instance.
 */
@delegate:ResourceContentHash(651990975)
internal val Res.drawable.icon_resources: DrawableResource by 
    lazy { DrawableResource("drawable:icon_resources", setOf(ResourceItem(setOf(), "${MD}drawable/icon_resources.xml", -1, -1),)) }

@delegate:ResourceContentHash(1611413831)
internal val Res.drawable.icon_star: DrawableResource by 
    lazy { DrawableResource("drawable:icon_star", setOf(ResourceItem(setOf(), "${MD}drawable/icon_star.xml", -1, -1),)) }

@delegate:ResourceContentHash(-2104231762)
internal val Res.drawable.icon_store: DrawableResource by 
    lazy { DrawableResource("drawable:icon_store", setOf(ResourceItem(setOf(), "${MD}drawable/icon_store.xml", -1, -1),)) }

@delegate:ResourceContentHash(-1831906542)
internal val Res.drawable.icon_study: DrawableResource by 
    lazy { DrawableResource("drawable:icon_study", setOf(ResourceItem(setOf(), "${MD}drawable/icon_study.xml", -1, -1),)) }

@delegate:ResourceContentHash(803461345)
internal val Res.drawable.icon_study_solid: DrawableResource by 
    lazy { DrawableResource("drawable:icon_study_solid", setOf(ResourceItem(setOf(), "${MD}drawable/icon_study_solid.xml", -1, -1),)) }

@delegate:ResourceContentHash(-2098071742)
internal val Res.drawable.icon_terms_and_conditions: DrawableResource by 
    lazy { DrawableResource("drawable:icon_terms_and_conditions", setOf(ResourceItem(setOf(), "${MD}drawable/icon_terms_and_conditions.xml", -1, -1),)) }

@delegate:ResourceContentHash(1852349778)
internal val Res.drawable.icon_test: DrawableResource by 
    lazy { DrawableResource("drawable:icon_test", setOf(ResourceItem(setOf(), "${MD}drawable/icon_test.xml", -1, -1),)) }

@delegate:ResourceContentHash(-1954059793)
internal val Res.drawable.icon_test_hammer: DrawableResource by 
    lazy { DrawableResource("drawable:icon_test_hammer", setOf(ResourceItem(setOf(), "${MD}drawable/icon_test_hammer.xml", -1, -1),)) }

@delegate:ResourceContentHash(1451966485)
internal val Res.drawable.icon_test_solid: DrawableResource by 
    lazy { DrawableResource("drawable:icon_test_solid", setOf(ResourceItem(setOf(), "${MD}drawable/icon_test_solid.xml", -1, -1),)) }

@delegate:ResourceContentHash(678613433)
internal val Res.drawable.icon_verified_gold: DrawableResource by 
    lazy { DrawableResource("drawable:icon_verified_gold", setOf(ResourceItem(setOf(), "${MD}drawable/icon_verified_gold.xml", -1, -1),)) }

@delegate:ResourceContentHash(171499131)
internal val Res.drawable.icon_video: DrawableResource by 
    lazy { DrawableResource("drawable:icon_video", setOf(ResourceItem(setOf(), "${MD}drawable/icon_video.xml", -1, -1),)) }

/**
 * Long names need no special handling: the id is the prefix plus the name, for example
 * "drawable:icon_video_currently_playing", and the path is MD plus
 * "drawable/icon_video_currently_playing.xml".
 */
@delegate:ResourceContentHash(-1147982610)
internal val Res.drawable.icon_video_currently_playing: DrawableResource by 
    lazy { DrawableResource("drawable:icon_video_currently_playing", setOf(ResourceItem(setOf(), "${MD}drawable/icon_video_currently_playing.xml", -1, -1),)) }

@delegate:ResourceContentHash(120433773)
internal val Res.drawable.icon_video_play_button: DrawableResource by 
    lazy { DrawableResource("drawable:icon_video_play_button", setOf(ResourceItem(setOf(), "${MD}drawable/icon_video_play_button.xml", -1, -1),)) }

@delegate:ResourceContentHash(1705822468)
internal val Res.drawable.image_viber: DrawableResource by 
    lazy { DrawableResource("drawable:image_viber", setOf(ResourceItem(setOf(), "${MD}drawable/image_viber.xml", -1, -1),)) }

@delegate:ResourceContentHash(1471173350)
internal val Res.drawable.image_whatsapp: DrawableResource by 
    lazy { DrawableResource("drawable:image_whatsapp", setOf(ResourceItem(setOf(), "${MD}drawable/image_whatsapp.xml", -1, -1),)) }

@delegate:ResourceContentHash(-1078025768)
internal val Res.drawable.info_circle_solid: DrawableResource by 
    lazy { DrawableResource("drawable:info_circle_solid", setOf(ResourceItem(setOf(), "${MD}drawable/info_circle_solid.xml", -1, -1),)) }

@delegate:ResourceContentHash(-2094169448)
internal val Res.drawable.lock_round_open_solid: DrawableResource by 
    lazy { DrawableResource("drawable:lock_round_open_solid", setOf(ResourceItem(setOf(), "${MD}drawable/lock_round_open_solid.xml", -1, -1),)) }

@delegate:ResourceContentHash(310850642)
internal val Res.drawable.lock_round_solid: DrawableResource by 
    lazy { DrawableResource("drawable:lock_round_solid", setOf(ResourceItem(setOf(), "${MD}drawable/lock_round_solid.xml", -1, -1),)) }

@delegate:ResourceContentHash(459857931)
internal val Res.drawable.more_questions: DrawableResource by 
    lazy { DrawableResource("drawable:more_questions", setOf(ResourceItem(setOf(), "${MD}drawable/more_questions.xml", -1, -1),)) }

@delegate:ResourceContentHash(1970242998)
internal val Res.drawable.nepal_flag: DrawableResource by 
    lazy { DrawableResource("drawable:nepal_flag", setOf(ResourceItem(setOf(), "${MD}drawable/nepal_flag.xml", -1, -1),)) }

/**
 * Along with esewa_logo, this is one of the two entries whose file is not .xml; here it is .jpg.
 * Its construction is otherwise identical to the rest.
 */
@delegate:ResourceContentHash(-1237436913)
internal val Res.drawable.only_icon: DrawableResource by 
    lazy { DrawableResource("drawable:only_icon", setOf(ResourceItem(setOf(), "${MD}drawable/only_icon.jpg", -1, -1),)) }

@delegate:ResourceContentHash(2072796650)
internal val Res.drawable.pdf_solid: DrawableResource by 
    lazy { DrawableResource("drawable:pdf_solid", setOf(ResourceItem(setOf(), "${MD}drawable/pdf_solid.xml", -1, -1),)) }

@delegate:ResourceContentHash(-2099772048)
internal val Res.drawable.person: DrawableResource by 
    lazy { DrawableResource("drawable:person", setOf(ResourceItem(setOf(), "${MD}drawable/person.xml", -1, -1),)) }

@delegate:ResourceContentHash(1075953717)
internal val Res.drawable.person_fill: DrawableResource by 
    lazy { DrawableResource("drawable:person_fill", setOf(ResourceItem(setOf(), "${MD}drawable/person_fill.xml", -1, -1),)) }

@delegate:ResourceContentHash(1407599014)
internal val Res.drawable.play_circle_solid: DrawableResource by 
    lazy { DrawableResource("drawable:play_circle_solid", setOf(ResourceItem(setOf(), "${MD}drawable/play_circle_solid.xml", -1, -1),)) }

@delegate:ResourceContentHash(829413783)
internal val Res.drawable.presentation_logo_vertical: DrawableResource by 
    lazy { DrawableResource("drawable:presentation_logo_vertical", setOf(ResourceItem(setOf(), "${MD}drawable/presentation_logo_vertical.xml", -1, -1),)) }

@delegate:ResourceContentHash(1089752983)
internal val Res.drawable.quotes_open_solid: DrawableResource by 
    lazy { DrawableResource("drawable:quotes_open_solid", setOf(ResourceItem(setOf(), "${MD}drawable/quotes_open_solid.xml", -1, -1),)) }

@delegate:ResourceContentHash(-359554630)
internal val Res.drawable.recording_block: DrawableResource by 
    lazy { DrawableResource("drawable:recording_block", setOf(ResourceItem(setOf(), "${MD}drawable/recording_block.xml", -1, -1),)) }

/**
 * right_arrow and arrow_right above are different properties, ids and files. Nothing in this code
 * links or aliases them.
 */
@delegate:ResourceContentHash(318463079)
internal val Res.drawable.right_arrow: DrawableResource by 
    lazy { DrawableResource("drawable:right_arrow", setOf(ResourceItem(setOf(), "${MD}drawable/right_arrow.xml", -1, -1),)) }

@delegate:ResourceContentHash(-809708699)
internal val Res.drawable.small_pdf: DrawableResource by 
    lazy { DrawableResource("drawable:small_pdf", setOf(ResourceItem(setOf(), "${MD}drawable/small_pdf.xml", -1, -1),)) }

@delegate:ResourceContentHash(1914209353)
internal val Res.drawable.small_test: DrawableResource by 
    lazy { DrawableResource("drawable:small_test", setOf(ResourceItem(setOf(), "${MD}drawable/small_test.xml", -1, -1),)) }

@delegate:ResourceContentHash(-130489124)
internal val Res.drawable.small_video: DrawableResource by 
    lazy { DrawableResource("drawable:small_video", setOf(ResourceItem(setOf(), "${MD}drawable/small_video.xml", -1, -1),)) }

@delegate:ResourceContentHash(695122642)
internal val Res.drawable.solid_discount: DrawableResource by 
    lazy { DrawableResource("drawable:solid_discount", setOf(ResourceItem(setOf(), "${MD}drawable/solid_discount.xml", -1, -1),)) }

/**
 * The _dark and _light entries are separate resources, not one resource with theme qualifiers.
 * Each ResourceItem has an empty qualifier set, so the library will not switch between them when
 * the theme changes; the caller must read the property that matches the theme.
 */
@delegate:ResourceContentHash(-928718992)
internal val Res.drawable.test_file_only_dark: DrawableResource by 
    lazy { DrawableResource("drawable:test_file_only_dark", setOf(ResourceItem(setOf(), "${MD}drawable/test_file_only_dark.xml", -1, -1),)) }

@delegate:ResourceContentHash(-1822004984)
internal val Res.drawable.test_file_only_light: DrawableResource by 
    lazy { DrawableResource("drawable:test_file_only_light", setOf(ResourceItem(setOf(), "${MD}drawable/test_file_only_light.xml", -1, -1),)) }

@delegate:ResourceContentHash(1996615764)
internal val Res.drawable.test_hammer_only_dark: DrawableResource by 
    lazy { DrawableResource("drawable:test_hammer_only_dark", setOf(ResourceItem(setOf(), "${MD}drawable/test_hammer_only_dark.xml", -1, -1),)) }

@delegate:ResourceContentHash(1660778708)
internal val Res.drawable.test_hammer_only_light: DrawableResource by 
    lazy { DrawableResource("drawable:test_hammer_only_light", setOf(ResourceItem(setOf(), "${MD}drawable/test_hammer_only_light.xml", -1, -1),)) }

@delegate:ResourceContentHash(-739433520)
internal val Res.drawable.timer_new: DrawableResource by 
    lazy { DrawableResource("drawable:timer_new", setOf(ResourceItem(setOf(), "${MD}drawable/timer_new.xml", -1, -1),)) }

@delegate:ResourceContentHash(-1329829167)
internal val Res.drawable.validity_icon: DrawableResource by 
    lazy { DrawableResource("drawable:validity_icon", setOf(ResourceItem(setOf(), "${MD}drawable/validity_icon.xml", -1, -1),)) }

@delegate:ResourceContentHash(-925894017)
internal val Res.drawable.video_clock_solid: DrawableResource by 
    lazy { DrawableResource("drawable:video_clock_solid", setOf(ResourceItem(setOf(), "${MD}drawable/video_clock_solid.xml", -1, -1),)) }

/**
 * This is the last property and the one named in the collector's final put. If it was read before
 * the collector runs, the collector stores that already built instance instead of building
 * another.
 */
@delegate:ResourceContentHash(-371454562)
internal val Res.drawable.video_eye_solid: DrawableResource by 
    lazy { DrawableResource("drawable:video_eye_solid", setOf(ResourceItem(setOf(), "${MD}drawable/video_eye_solid.xml", -1, -1),)) }

/**
 * The function requires opt-in to InternalResourceApi, so any caller must opt in or carry the
 * annotation itself. It fills the map it is given instead of returning a new one. Entries already
 * present under other keys stay; an entry under a matching key is overwritten. Keys are bare names
 * without the "drawable:" prefix the ids use, so the key "arrow_left" maps to the resource whose
 * id is "drawable:arrow_left". Each Res.drawable read runs that property's initializer if it has
 * not run yet.
 */
@InternalResourceApi
internal fun _collectCommonMainDrawable0Resources(map: MutableMap<String, DrawableResource>) {
  // The puts run in the same order as the property declarations above. If the caller passes a
  // LinkedHashMap, such as one from mutableMapOf, that is also the order of later iteration; a
  // plain HashMap keeps no order.
  map.put("app_logo", Res.drawable.app_logo)
  map.put("arrow_forward_24px", Res.drawable.arrow_forward_24px)
  map.put("arrow_left", Res.drawable.arrow_left)
  // map.put replaces any value already under the same key. Calling this twice on one map leaves
  // the same 86 entries, because the lazy properties return the same instances each time.
  map.put("arrow_right", Res.drawable.arrow_right)
  map.put("bell_icon", Res.drawable.bell_icon)
  map.put("bookmark_fill", Res.drawable.bookmark_fill)
  map.put("brand_whatsapp", Res.drawable.brand_whatsapp)
  map.put("card_back", Res.drawable.card_back)
  map.put("chapter_name", Res.drawable.chapter_name)
  map.put("check_circle", Res.drawable.check_circle)
  map.put("check_circle_solid", Res.drawable.check_circle_solid)
  map.put("chevron_down", Res.drawable.chevron_down)
  map.put("chevron_up", Res.drawable.chevron_up)
  map.put("close_circle_solid", Res.drawable.close_circle_solid)
  // The key keeps the underscore form of the property, so a get with the file's hyphenated name
  // "compose-multiplatform" returns null.
  map.put("compose_multiplatform", Res.drawable.compose_multiplatform)
  map.put("contact_fill", Res.drawable.contact_fill)
  map.put("contact_outlined", Res.drawable.contact_outlined)
  map.put("course_background", Res.drawable.course_background)
  map.put("delete_bin", Res.drawable.delete_bin)
  map.put("desktop_login", Res.drawable.desktop_login)
  map.put("desktop_login_qr_only", Res.drawable.desktop_login_qr_only)
  map.put("dollar_circle", Res.drawable.dollar_circle)
  map.put("double_arrow", Res.drawable.double_arrow)
  map.put("edit_pencil", Res.drawable.edit_pencil)
  // Keys for .png and .jpg files look the same as those for .xml files. The map records no file
  // format; only the path inside the resource's item shows it.
  map.put("esewa_logo", Res.drawable.esewa_logo)
  map.put("eye", Res.drawable.eye)
  map.put("eye_off", Res.drawable.eye_off)
  // This key and "icon_resources" further down are separate keys, so both entries stay in the map
  // after the call.
  map.put("ic_resources", Res.drawable.ic_resources)
  map.put("icon_book", Res.drawable.icon_book)
  map.put("icon_bookmark", Res.drawable.icon_bookmark)
  map.put("icon_books_solid", Res.drawable.icon_books_solid)
  map.put("icon_calender", Res.drawable.icon_calender)
  map.put("icon_case_law", Res.drawable.icon_case_law)
  map.put("icon_case_laws_solid", Res.drawable.icon_case_laws_solid)
  map.put("icon_chapter_test_new", Res.drawable.icon_chapter_test_new)
  map.put("icon_chapters_small", Res.drawable.icon_chapters_small)
  map.put("icon_contact_us", Res.drawable.icon_contact_us)
  map.put("icon_courses_solid", Res.drawable.icon_courses_solid)
  map.put("icon_home", Res.drawable.icon_home)
  map.put("icon_home_new", Res.drawable.icon_home_new)
  map.put("icon_home_solid", Res.drawable.icon_home_solid)
  map.put("icon_new_pdf", Res.drawable.icon_new_pdf)
  map.put("icon_notification", Res.drawable.icon_notification)
  map.put("icon_pdf_new_dual_color", Res.drawable.icon_pdf_new_dual_color)
  map.put("icon_privacy_policy", Res.drawable.icon_privacy_policy)
  // Sharing an annotation argument with icon_chapter_test_new does not merge the two map entries.
  // The keys differ, so each maps to its own resource.
  map.put("icon_resources", Res.drawable.icon_resources)
  map.put("icon_star", Res.drawable.icon_star)
  map.put("icon_store", Res.drawable.icon_store)
  map.put("icon_study", Res.drawable.icon_study)
  map.put("icon_study_solid", Res.drawable.icon_study_solid)
  map.put("icon_terms_and_conditions", Res.drawable.icon_terms_and_conditions)
  map.put("icon_test", Res.drawable.icon_test)
  map.put("icon_test_hammer", Res.drawable.icon_test_hammer)
  map.put("icon_test_solid", Res.drawable.icon_test_solid)
  map.put("icon_verified_gold", Res.drawable.icon_verified_gold)
  map.put("icon_video", Res.drawable.icon_video)
  map.put("icon_video_currently_playing", Res.drawable.icon_video_currently_playing)
  map.put("icon_video_play_button", Res.drawable.icon_video_play_button)
  map.put("image_viber", Res.drawable.image_viber)
  map.put("image_whatsapp", Res.drawable.image_whatsapp)
  map.put("info_circle_solid", Res.drawable.info_circle_solid)
  map.put("lock_round_open_solid", Res.drawable.lock_round_open_solid)
  map.put("lock_round_solid", Res.drawable.lock_round_solid)
  map.put("more_questions", Res.drawable.more_questions)
  map.put("nepal_flag", Res.drawable.nepal_flag)
  map.put("only_icon", Res.drawable.only_icon)
  map.put("pdf_solid", Res.drawable.pdf_solid)
  map.put("person", Res.drawable.person)
  map.put("person_fill", Res.drawable.person_fill)
  map.put("play_circle_solid", Res.drawable.play_circle_solid)
  map.put("presentation_logo_vertical", Res.drawable.presentation_logo_vertical)
  map.put("quotes_open_solid", Res.drawable.quotes_open_solid)
  map.put("recording_block", Res.drawable.recording_block)
  map.put("right_arrow", Res.drawable.right_arrow)
  map.put("small_pdf", Res.drawable.small_pdf)
  map.put("small_test", Res.drawable.small_test)
  map.put("small_video", Res.drawable.small_video)
  map.put("solid_discount", Res.drawable.solid_discount)
  // Light and dark variants go in under separate keys. The map has no notion of theme, so which
  // one is shown depends entirely on the key the caller looks up.
  map.put("test_file_only_dark", Res.drawable.test_file_only_dark)
  map.put("test_file_only_light", Res.drawable.test_file_only_light)
  map.put("test_hammer_only_dark", Res.drawable.test_hammer_only_dark)
  map.put("test_hammer_only_light", Res.drawable.test_hammer_only_light)
  map.put("timer_new", Res.drawable.timer_new)
  map.put("validity_icon", Res.drawable.validity_icon)
  // The keys are the bare names only. A get with the id form, such as
  // "drawable:video_clock_solid", returns null on a standard MutableMap, because that string is
  // never used as a key here.
  map.put("video_clock_solid", Res.drawable.video_clock_solid)
  // This is the last of the 86 entries, one per property in this file. A drawable added above but
  // not listed here can still be read through its property, but a lookup by string name will not
  // find it.
  map.put("video_eye_solid", Res.drawable.video_eye_solid)
}
