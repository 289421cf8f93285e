/*
 * Builds one fixed top-level list of navigation destinations, pairing each label with a route
 * object from com.selvario.home and two drawables from the generated Res resources class. The
 * JvmName annotation fixes the class name under which Java code sees these top-level declarations.
 */
@file:JvmName("BottomNavDestinationKt")

package com.midalio.home

import astra.composeapp.generated.resources.Res
import astra.composeapp.generated.resources.icon_case_law
import astra.composeapp.generated.resources.icon_case_laws_solid
import astra.composeapp.generated.resources.icon_contact_us
import astra.composeapp.generated.resources.icon_home_new
import astra.composeapp.generated.resources.icon_home_solid
import astra.composeapp.generated.resources.icon_store
import astra.composeapp.generated.resources.icon_study
import astra.composeapp.generated.resources.icon_study_solid
import astra.composeapp.generated.resources.icon_test
import astra.composeapp.generated.resources.icon_test_solid
import astra.composeapp.generated.resources.person
import astra.composeapp.generated.resources.person_fill
import com.selvario.home.Books
import com.selvario.home.Dashboard
import com.selvario.home.Laws
import com.selvario.home.LiveTest
import com.selvario.home.Profile
import com.selvario.home.Store
import com.selvario.home.Study

/**
 * Seven entries in declaration order, each with a label, a route object, an unselected icon and a
 * selected icon. Store and Support pass the same drawable for both states, so their icon looks the
 * same whether selected or not. Labels and routes are named differently: Home goes to Dashboard,
 * Test to LiveTest, Support to Laws and Case Laws to Books, so the label is no guide to which
 * route an entry opens.
 */
val bottomBarRoutes = listOf(
    BottomNavDestination(
        name = "Home",
        route = Dashboard,
        iconUnselected =  Res.drawable.icon_home_new,
        iconSelected = Res.drawable.icon_home_solid,
    ),
    BottomNavDestination(
        name = "Study",
        route = Study,
        iconUnselected = Res.drawable.icon_study,
        iconSelected = Res.drawable.icon_study_solid
    ),
    BottomNavDestination(
        name = "Store",
        route = Store,
        iconUnselected = Res.drawable.icon_store,
        iconSelected = Res.drawable.icon_store
    ),
    BottomNavDestination(
        name = "Test",
        route = LiveTest,
        iconUnselected = Res.drawable.icon_test,
        iconSelected = Res.drawable.icon_test_solid
    ),
    BottomNavDestination(
        name = "Profile",
        route = Profile,
        iconUnselected = Res.drawable.person,
        iconSelected = Res.drawable.person_fill
    ),
    BottomNavDestination(
        name = "Support",
        route = Laws,
        iconUnselected = Res.drawable.icon_contact_us,
        iconSelected = Res.drawable.icon_contact_us
    ),
    BottomNavDestination(
        name = "Case Laws",
        route = Books,
        iconUnselected = Res.drawable.icon_case_law,
        iconSelected = Res.drawable.icon_case_laws_solid
    )
)
