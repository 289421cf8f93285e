package com.midalio.home.description

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.backhandler.BackHandler
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import norderio.videoplayer.util.isDesktop
import com.midalio.getPlatform
import com.midalio.theme.fadedBlue
import com.selvario.common.handler.formatting.formatDecimal
import com.selvario.components.button.SButton
import com.selvario.components.text.STextView
import com.selvario.components.titlebar.STitleBar
import com.selvario.components.toast.SToast
import com.selvario.home.ui.description.viewmodel.DescriptionViewModel
import org.koin.compose.viewmodel.koinViewModel

@Composable
fun DescriptionScreen(
    isPurchased: Boolean? = null,
    viewModel: DescriptionViewModel = koinViewModel(),
    onBuyClicked: (String, String, String, String, String, String, Boolean) -> Unit = ::handleBuyClick,
    goSecondScreen: (String, String, String) -> Unit = ::handleSecondScreen,
    goSystemBack: () -> Unit = {}
) {
    val commonUI = viewModel.commonUiState.collectAsStateWithLifecycle()

    val videoPlayerHost = remember { mutableStateOf<Any?>(null) }
    val shouldShowVideo = remember{ mutableStateOf(false) }

    val textWidth = remember { mutableStateOf(0) }
    // The back handler is enabled only off desktop on a platform whose name contains "ios",
    // ignoring case.
    val currentPlatform = !isDesktop() && getPlatform().name.contains("ios", true)
    val course = viewModel.course.value
    val packagePrice = course?.packagePrice ?: 0.0
    val packageDiscountPrice = course?.packageDiscountprice ?: 0.0
    // The guard avoids dividing by zero. packageDiscountprice is the price actually paid, not the
    // amount taken off. For example, 2000 and 1500 give ((2000 - 1500) / 2000) * 100 = 25, shown
    // as "25".
    val discountPercent = if (packagePrice <= 0.0) {
        "0"
    } else {
        val percent = ((packagePrice - packageDiscountPrice) / packagePrice) * 100

        formatDecimal(percent, 0)
    }

    val subCourseIds = course?.subCourseIds ?: emptyList()
    // Clearing the error after the toast is shown stops the next recomposition from showing it
    // again.
    if (commonUI.value.error != null) {
        SToast(commonUI.value.error!!)
        viewModel.clearError()
    }

    // Remembered on goSystemBack so the callback stays stable. The video state holders are read
    // when back is pressed, not captured as values.
    val onBackPressed = remember(
        goSystemBack
    ) { { handleBackPress(
        goSystemBack,
        shouldShowVideo,
        videoPlayerHost
    ) } }
    BackHandler(isEnabled = currentPlatform, onBack = onBackPressed)
    // Keyed on isPurchased, this runs on first composition and on each change of the value. A null
    // value shows nothing.
    LaunchedEffect(isPurchased) {
        if (isPurchased == true) {
            viewModel.showError("Purchased Successfully",true)
        }else if (isPurchased == false) {
            viewModel.showError("Purchased Failed",false)
        }
    }
    // The page count is read through the lambda, so it follows topReviews. A null list gives zero
    // pages.
    val pagerState = rememberPagerState(
        initialPage = 0,
        pageCount = { viewModel.topReviews.value?.size ?: 0 })
    Column(modifier = Modifier
        .fillMaxSize()) {
        STitleBar(
            modifier =Modifier.weight(1f),
            title = "Course Description",
            onBackIconClicked =remember(goSystemBack) { { handleTitleBack(goSystemBack= goSystemBack, shouldShowVideo =shouldShowVideo  ) } },
            isLoading = commonUI.value.isUiLoading,
            content = {
                buildTitleContent(
                    viewModel,
                    shouldShowVideo,
                    videoPlayerHost,
                    subCourseIds,
                    goSecondScreen,
                    this
                )
            },)

        // The purchase row is hidden while the screen is loading.
        if (!commonUI.value.isUiLoading) {
            Row(
                modifier = Modifier
                    .padding(12.dp)
                    .navigationBarsPadding()
                    .fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The price column and discount badge appear only when there is a positive
                // discount price. Otherwise the button takes the whole row.
                if (packageDiscountPrice > 0.0) {
                    // The currency is compared in lower case, so "USD" and "usd" both get "$". Any
                    // other currency, or a null one, gets "Rs.".
                    val discountedPrice = if (course?.currency?.lowercase() == "usd"){
                        "$ ${formatDecimal(course?.packageDiscountprice, 2)}"
                    }else{
                        "Rs. ${formatDecimal(course?.packageDiscountprice, 2)}"
                    }

                    val originalPrice = if (course?.currency?.lowercase() == "usd"){
                        "$ ${formatDecimal(course?.packagePrice, 2)}"
                    }else{
                        "Rs. ${formatDecimal(course?.packagePrice, 2)}"
                    }
                    // Price column
                    Column {
                        // Discounted price
                        Row(
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            STextView(
                                textContent = discountedPrice,
                                textStyle = MaterialTheme.typography.titleLarge.copy(
                                    fontSize = 20.sp,
                                    fontWeight = FontWeight.SemiBold
                                ),
                                textColor = MaterialTheme.colorScheme.primary
                            )

                            Spacer(modifier = Modifier.width(6.dp))

                            // Original price
                            STextView(
                                textContent = originalPrice,
                                textStyle = MaterialTheme.typography.labelSmall,
                                textColor = fadedBlue,
                                textDecoration = TextDecoration.LineThrough
                            )
                        }

                        // Discount badge
                        Row(
                            modifier = Modifier
                                .clip(RoundedCornerShape(100.dp))
                                .background(
                                    MaterialTheme.colorScheme.secondaryContainer.copy(alpha = 0.5f)
                                )
                                .padding(horizontal = 12.dp, vertical = 8.dp),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            STextView(
                                textContent = "$discountPercent% off",
                                textStyle = MaterialTheme.typography.labelMedium.copy(
                                    fontWeight = FontWeight.SemiBold
                                ),
                                textColor = MaterialTheme.colorScheme.onSurface,
                                maxLines = 2
                            )
                        }
                    }


                    Spacer(modifier = Modifier.width(24.dp))
                }
                if (!commonUI.value.isUiLoading) {
                    // The label says "Buy Now" unless the discount price is exactly 0.0. A null
                    // course also gives "Buy Now", because null != 0.0 is true.
                    SButton(
                        modifier = Modifier.weight(1f),
                        buttonText = if (course?.packageDiscountprice != 0.0) "Buy Now" else "Get it for Free",
                        isLoading = commonUI.value.isPrimaryButtonLoading,
                        enable = !commonUI.value.isPrimaryButtonDisabled,
                        isOutlined = false,
                        onClick = remember(viewModel, onBuyClicked) { {
                            // These values are read from the view model at click time, not from
                            // the composition. The lambda is remembered only on viewModel and
                            // onBuyClicked, so it would otherwise keep values from an old course.
                            val packageId = viewModel.packageId
                            val packageName = viewModel.course.value?.packageName ?: ""
                            // A missing course or price turns into the string "null" here, and the
                            // same happens with validValide.
                            val packageDiscountPrice =
                                viewModel.course.value?.packageDiscountprice.toString()
                            val validValide = viewModel.course.value?.validity?.valid.toString()
                            val validitPeriod = viewModel.course.value?.validity?.period ?: ""

                            // Paid packages pass the banner image. Free ones pass the literal
                            // "freee" in that slot. The final flag is true in both branches.
                            if (viewModel.course.value?.packageDiscountprice != 0.0) {
                                val packageImage = viewModel.course.value?.bannerImage ?: ""

                                onBuyClicked(
                                    packageId,
                                    packageName,
                                    packageDiscountPrice,
                                    validValide,
                                    validitPeriod,
                                    packageImage,
                                    true
                                )
                            } else {
                                onBuyClicked(
                                    packageId,
                                    packageName,
                                    packageDiscountPrice,
                                    validValide,
                                    validitPeriod,
                                    "freee",
                                    true
                                )
                            }
                        } }
                    )
                }
            }
        }
    }
}
