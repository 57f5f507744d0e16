/*
 * Keeps a list of typed numbers and shows their arithmetic, geometric and harmonic means, with
 * banner and interstitial ads around that. onCreate sets up the ads before anything else, because
 * the lateinit interstitial must exist before any load or show call. It then wires the buttons.
 * Each add, remove or clear click goes through arrayci, which edits the shared numbers list and
 * redraws the list and the means. It then hands off to imajkapatici for image visibility and ad
 * display.
 */
package com.tormenia.average_meancalculator

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.InterstitialAd
import com.google.android.gms.ads.MobileAds

import kotlin.math.pow

class MainActivity : AppCompatActivity(), View.OnClickListener {

    lateinit var mAdView: AdView
    private lateinit var mInterstitialAd: InterstitialAd
    var reklamint = 0
    /**
     * Used by reklamgoster: the interstitial shows only when the list holds exactly this many
     * numbers, e.g. right after the fifth add or after removing down to five.
     */
    var reklamhedef = 5

    /**
     * A non-empty list hides the image and shows the ad only at the target size. An empty list
     * shows the image and any loaded ad at once. Either way a new ad is requested if none is
     * loaded.
     */
    fun imajkapatici() {
        if(listedenetleyici()) {
            val imaj = findViewById<ImageView>(R.id.imaj)
            imaj.visibility = View.GONE
            reklamgoster()
        } else {
            val imaj = findViewById<ImageView>(R.id.imaj)
            imaj.visibility = View.VISIBLE
            reklamdirektgoster()
        }
        reklamyukle()
    }

    fun listedenetleyici(): Boolean{
        return numbers.size > 0
    }

    fun yazidenetleyici(): Boolean{
        return findViewById<EditText>(R.id.edit1).text.toString() != ""
    }

    fun atayici(){
        findViewById<Button>(R.id.playb).setOnClickListener {
            val playintent = Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.example.calculatorapp"))
            startActivity(playintent)
        }
    }

    var numbers: MutableList<Double> = mutableListOf()

    // a: 1 = add the typed number, 2 = remove it, 3 = clear the list
    fun arrayci(a: Int){
        var eklent = 0.0
        // Clearing (3) works even when the field is empty. Adding or removing needs a number, or
        // the method returns without changing anything.
        if((yazidenetleyici()) && (a != 3)) {
            eklent = findViewById<EditText>(R.id.edit1).text.toString().toDoubleOrNull() ?: return
        } else if(a == 3) {
            eklent = 0.0
        }else {
            return
        }

        when(a){
            1 -> numbers.add(eklent)
            // remove drops only the first equal value. A number not in the list leaves it
            // unchanged, but the field is still cleared below.
            2 -> numbers.remove(eklent)
            3 -> numbers = mutableListOf()
        }
        findViewById<EditText>(R.id.edit1).setText("")
        var s = ""
        for (element in numbers) {
            // Every element, the last included, is followed by ", ".
            s += element.toString() + ", "
        }
        findViewById<TextView>(R.id.textvn).text = s
        findViewById<TextView>(R.id.textv).text = hesap()
        imajkapatici()
    }
    /**
     * Example [2.0, 8.0]: sum 10, product 16, reciprocal sum 0.625. That gives arithmetic 5.0,
     * geometric 16^(1/2) = 4.0 and harmonic 2/0.625 = 3.2.
     */
    fun hesap(): String{
        if (numbers.isEmpty()) return ""
        var a = 0.0
        var b = 0.0
        var c = 1.0
        numbers.forEach {
            a += it
            c *= it
            b += 1/it
        }
        val af: Double = a/numbers.size
        val bf: Double = numbers.size/b
        // The n-th root is taken of the whole product built above.
        val cf: Double = c.pow(1/numbers.size.toDouble())
        return "Arithmetic: ${af} \n\n Geometric: ${cf} \n\n Harmonic: ${bf}"

    }

    fun atayici2() {

        findViewById<Button>(R.id.add).setOnClickListener(this)
        findViewById<Button>(R.id.refresh).setOnClickListener(this)
        findViewById<Button>(R.id.remove).setOnClickListener(this)

    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        // Must run before reklamyukle, which reads mInterstitialAd.
        reklamci()
        reklamyukle()
        atayici()
        atayici2()
    }

    fun reklamyukle(){
        if(!mInterstitialAd.isLoaded) {
            mInterstitialAd.loadAd(AdRequest.Builder().build())
        }
    }

    fun reklamdirektgoster(){
        if (mInterstitialAd.isLoaded) {
            mInterstitialAd.show()
        }
    }

    fun reklamgoster(){
        if(mInterstitialAd.isLoaded && (numbers.size == reklamhedef)) {
            mInterstitialAd.show()
        }
    }

    fun reklamci() {
        MobileAds.initialize(this) {}
        mAdView = findViewById(R.id.adView)
        val adRequest = AdRequest.Builder().build()
        mAdView.loadAd(adRequest)

        mInterstitialAd = InterstitialAd(this)
        mInterstitialAd.adUnitId = "ca-app-pub-0000000000000000/0000000000"

    }

    /**
     * Maps each button to the arrayci code it expects.
     */
    override fun onClick(v: View?) {
        if (v != null) {
            when(v.id){
                R.id.add -> {
                    arrayci(1)
                }
                R.id.remove -> {
                    arrayci(2)
                }
                R.id.refresh -> {
                    arrayci(3)
                }
            }
        }
    }

}
