/*
 * One class implements several unrelated callback interfaces and carries two untyped slots, owner
 * and payload. Each callback casts these to the types it needs before forwarding them to a static
 * helper. Only invoke consults kind. onComplete has its own logic: it reads a successful Firestore
 * result and writes the points amount and each purchase entry into PurchaseDatabase. It then
 * stores the points through setSusPointsCallback and runs the payload as a no-argument callback.
 */
package com.applovin.exoplayer2.a

import android.app.Activity
import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import android.util.Log

import com.applovin.exoplayer2.ac_2
import com.applovin.exoplayer2.l.p
import com.applovin.mediation.MaxDebuggerAdUnitWaterfallsListActivity
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.my.target.ads.MyTargetView
import com.my.target.z4_2
import com.my.target.z8_2
import com.yandex.mobile.ads.common.InitializationListener
import com.yodo1.mas.mediation.Yodo1MasAdapterBase
import com.yodo1.mas.mediation.yandex.Yodo1MasYandexAdapter

import java.util.Calendar

import k7.o_2

import app.navigation.PurchaseDatabase
import u9.f_2

// Shared callback; [kind] selects which event [invoke] forwards.
class y_2(
    val kind: Int,
    val owner: Any?,
    val payload: Any?,
) :
    p.a_2<Any?>,
    com.applovin.impl.sdk.utils.b_2.a_2,
    OnCompleteListener<Any>,
    o_2.a_2<Any?>,
    com.my.target.l_2.b_2,
    InitializationListener {

    /**
     * The casts expect a Yodo1MasYandexAdapter owner and an InitCallback payload; any other pair
     * throws ClassCastException when the callback fires.
     */
    override fun onInitializationCompleted() {
        Yodo1MasYandexAdapter.a(
            owner as Yodo1MasYandexAdapter,
            payload as Yodo1MasAdapterBase.InitCallback
        )
    }

    override fun onActivityCreated(activity: Activity) {
        com.applovin.impl.mediation.debugger.ui.a.d_2.d(
            owner as com.applovin.impl.mediation.debugger.b.a.a_2,
            payload as com.applovin.impl.sdk.o_2,
            activity as MaxDebuggerAdUnitWaterfallsListActivity
        )
    }

    /**
     * For kinds 0 to 2, owner is the first argument, payload (Exception, ac_2 or e_2) the second,
     * and the callback argument o the third.
     */
    override fun invoke(o: Any?) {
        when (kind) {
            0 -> a_2.o(
                owner as b_2.a_2,
                payload as Exception,
                o as b_2
                )
            1 -> a_2.V(
                owner as b_2.a_2,
                payload as ac_2,
                o as b_2
            )
            2 -> a_2.R(
                owner as b_2.a_2,
                payload as com.applovin.exoplayer2.c.e_2,
                o as b_2
            )

            else -> (o as u5.b_2).javaClass
        }
    }

    /**
     * Failed tasks and results whose c is null are skipped entirely, so onFirestoreFetched runs
     * only after a fully processed success.
     */
    override fun onComplete(task: Task<Any>) {
        val database = owner as PurchaseDatabase
        val onFirestoreFetched = payload as () -> Unit

        if (task.isSuccessful) {
            val res = task.result as f_2
            if (res.c != null) {

                Log.d("Firestore update", res.a().toString())
                // The data map and both keys must be present; a missing one makes the unwrap or
                // the cast throw before anything is written.
                val susPoints: String = res.a()!!["sus_points"] as String

                val purchaseMap: MutableMap<String, MutableMap<String, String>> =
                    res.a()!!["purchases"] as MutableMap<String, MutableMap<String, String>>

                val db: SQLiteDatabase = database.writableDatabase

                val contentValues = ContentValues()
                contentValues.put("susPointsAmount", susPoints)

                // Only the row whose susPointsId is susPointsRow is changed; if that row doesn't
                // exist, SQLite updates nothing.
                db.update("susPoints", contentValues, "susPointsId = ?", arrayOf("susPointsRow"))
                for ((key, value) in purchaseMap) {

                    // Only expiring and lifetime entries are accepted. Any other or missing type
                    // throws mid-loop, leaving earlier entries and the points row already written
                    // and skipping the callbacks below.
                    when (value["purchaseType"]) {
                        "billingPurchaseType" -> {
                            throw Exception("billingPurchaseType shouldn't be stored in Firestore")
                        }

                        "oneTimePurchaseType" -> {
                            throw Exception("oneTimePurchaseType shouldn't be stored in Firestore")

                        }
                        "expiringPurchaseType" -> {
                            val purchaseId = value["purchase_id"]!!
                            val date = value["expirationDate"]!!
                            // The last argument marks whether the expiry is still ahead: with now
                            // at 1000 ms, expirationDate "900" gives "0" and "1100" gives "1". The
                            // date must be a decimal millisecond string or toLong throws.
                            database.updateExpiringPurchase(
                                purchaseId, date, if (Calendar.getInstance().time.time > date.toLong()) "0" else "1"
                            )
                        }

                        "lifetimeSubscriptionPurchaseType" -> {
                            // The entry's own fields aren't read; every lifetime entry writes the
                            // same fixed id with date "-1", status subscribed and flag "1".
                            database.updateSubscriptionPurchase("lifetime_subscription", "-1", "subscribed", "1")

                            Log.d("Firestore update", "updated subscriptionPurchase:" + database.getSubscriptionPurchase("lifetime_subscription").toString())
                        }

                        else -> {
                            throw Exception("Unknown purchase type")
                        }

                    }
                }
                Log.d("Firestore update", "Get premium data from Firestore:success. $purchaseMap")


                // These run only after every entry was stored, so the callback sees the updated
                // database.
                database.setSusPointsCallback(susPoints)
                onFirestoreFetched.invoke()
            }
        }
    }


    override fun a(p0: com.my.target.o_2, p1: String) {
        MyTargetView.b(owner as MyTargetView, payload as z4_2.a_2, p0 as z8_2, p1)
    }

}
