/*
 * Drives MainActivity under Robolectric by typing into the input field and clicking buttons. It
 * then checks the listed numbers, the three means, the image's visibility, the started intent and
 * how many "Ads" log lines appear. Ad behaviour is observed only through those log lines.
 */
package com.tormenia.average_meancalculator

import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    private val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    /**
     * Sets the field before clicking, so the default empty string exercises the empty-field path.
     */
    private fun press(button: Int, typed: String = "") {
        activity.findViewById<EditText>(R.id.edit1).setText(typed)
        activity.findViewById<View>(button).performClick()
    }

    private fun text(id: Int) = activity.findViewById<TextView>(id).text.toString()
    /**
     * Counts exact message matches, so the count grows with every matching log line in the test.
     */
    private fun ads(message: String) = ShadowLog.getLogsForTag("Ads").count { it.msg == message }
    private fun imageVisibility() = activity.findViewById<View>(R.id.imaj).visibility

    @Test
    fun launchShowsLayoutAndRequestsBanner() {
        assertEquals(View.VISIBLE, imageVisibility())
        assertEquals(1, ads("banner requested"))
        assertEquals(0, ads("interstitial shown"))
    }

    @Test
    fun addListsNumbersAndMeans() {
        press(R.id.add, "2")
        press(R.id.add, "8")
        assertEquals("2.0, 8.0, ", text(R.id.textvn))
        // For 2 and 8: arithmetic (2+8)/2 = 5, geometric √16 = 4, harmonic 2/(1/2+1/8) = 2/0.625 =
        // 3.2.
        assertEquals("Arithmetic: 5.0 \n\n Geometric: 4.0 \n\n Harmonic: 3.2", text(R.id.textv))
        assertEquals("", text(R.id.edit1))
        assertEquals(View.GONE, imageVisibility())
    }

    @Test
    fun removeTakesFirstOccurrenceOnly() {
        for (n in listOf("2", "8", "2")) press(R.id.add, n)
        press(R.id.remove, "2")
        // 7 is not in the list, so this remove changes nothing.
        press(R.id.remove, "7")
        // Removing 2 from [2, 8, 2] drops only the first 2, leaving [8, 2], whose means equal
        // those of 2 and 8.
        assertEquals("8.0, 2.0, ", text(R.id.textvn))
        assertEquals("Arithmetic: 5.0 \n\n Geometric: 4.0 \n\n Harmonic: 3.2", text(R.id.textv))
    }

    @Test
    fun clearEmptiesListAndShowsLoadedInterstitial() {
        press(R.id.add, "3")
        press(R.id.refresh)
        assertEquals("", text(R.id.textvn))
        assertEquals(View.VISIBLE, imageVisibility())
        // The clear shows an interstitial because one was already loaded when the activity
        // launched.
        assertEquals(1, ads("interstitial shown"))
    }

    @Test
    fun emptyOrNonNumberFieldChangesNothing() {
        press(R.id.add, "4")
        press(R.id.add)
        press(R.id.remove)
        // "-" and "." are not numbers, so neither may add or remove anything.
        press(R.id.add, "-")
        press(R.id.remove, ".")
        assertEquals("4.0, ", text(R.id.textvn))
    }

    @Test
    fun rateOpensStorePage() {
        press(R.id.playb)
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals("https://play.google.com/store/apps/details?id=com.example.calculatorapp", intent.dataString)
    }

    @Test
    fun interstitialShownAtFiveEntriesThenReloaded() {
        for (n in 1..4) press(R.id.add, "$n")
        assertEquals(0, ads("interstitial shown"))
        press(R.id.add, "5")
        assertEquals(1, ads("interstitial shown"))
        press(R.id.add, "6")
        // A sixth entry does not show a second interstitial.
        assertEquals(1, ads("interstitial shown"))
        press(R.id.refresh)
        // The clear shows a second interstitial, so the ad was loaded again after the first was
        // shown.
        assertEquals(2, ads("interstitial shown"))
    }
}
