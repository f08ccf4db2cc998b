/*
 * Keeps the app's purchase state in a local SQLite database and mirrors it with the user's
 * Firestore document. Constructing it seeds the catalogue: one-time priced actions, expiring items
 * such as themes and rewards, three subscription plans and a single points balance row.
 * purchaseItem either lets an active subscriber through or spends points through
 * trySpendSusPoints, then pushes bought state up with updateFirestoreFromSqlite, while
 * syncPurchasesFromFirestore and FirestorePurchasesListener pull the document back into the same
 * tables. Expiry values are epoch-millisecond strings with "-1" meaning never, and
 * refreshExpiringPurchases runs refreshSubscriptions first so plan state is current before
 * expiring rows are adjusted. Rows are handed around as string maps keyed purchase_id, price,
 * Duration, expirationDate, name and isBought.
 */
package app.navigation

import android.content.ContentValues
import android.content.Context
import android.content.SharedPreferences
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import android.os.Bundle
import android.util.Log
import android.widget.Toast
import app.json.AppUtils
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.analytics.FirebaseAnalytics
import com.smartlook.android.core.api.Smartlook
import com.smartlook.android.core.api.model.Properties
import java.util.Calendar
import sus.test.myapp.R

/**
 * Opens Purchases.db at schema version 16. setSusPointsCallback receives the new balance as a
 * string after each local spend and after each Firestore pull. It is a var, so it can be replaced
 * after construction.
 */
class PurchaseDatabase(
    val context: Context,
    var setSusPointsCallback: (String) -> Unit,
    val preferences: SharedPreferences,
    private val smartlook: Smartlook,
) :
    SQLiteOpenHelper(context, "Purchases.db", null, 16) {

    /**
     * Shared by both sync directions; the companion's updateFirestoreFromSqlite reaches it through
     * the database argument.
     */
    private val firestore = FirebaseFirestore.getInstance()
    /**
     * Used only by logPurchaseEvent.
     */
    private val analytics = FirebaseAnalytics.getInstance(context)
    /**
     * Read once from preferences as a string under a resource-named key, defaulting to "0"; toInt
     * throws if the stored text is not an integer. purchaseItem changes it in memory and writes it
     * back after each AI feature purchase.
     */
    var aiFeatureLaunchCounter =
        preferences.getString(
            this.context.getString(R.string.ai_feature_launch_counter), "0"
        )!!.toInt()
    /**
     * Set to true only by purchaseItem when the userData table is empty; no shown code sets it
     * back.
     */
    var subscribed = false

    /**
     * Seeds the catalogue and the points row. The inserts ignore rows that already exist, so bought
     * state, expiry dates and the balance survive every start. One-time rewards have a negative price:
     * spending it adds points. The light and dark themes are owned and never expire ("-1").
     */
    init {
        // Durations are in days. activateSubscription turns the lifetime plan's "-1" into a "-1"
        // expiry, and the refresh paths skip that value.
        listOf("weekly_basic_subscription" to "7", "monthly_basic_subscription" to "30", "lifetime_subscription" to "-1")
            .forEach { (id, duration) -> insertSubscriptionPurchase(id, duration) }
        listOf("light_theme", "dark_theme").forEach { insertExpiringPurchase(1, 0, it, "-1", "-1") }
        // Paid themes start unbought at 100 points, with expiry "0" (already past for isExpired)
        // and a 7-day duration.
        listOf("aubergine_theme", "ocean_theme", "super_dark_theme", "sunset_theme", "caramel_theme", "sus_theme", "forest_theme")
            .forEach { insertExpiringPurchase(0, 100, it, "0", "7") }
        // A price of -10 adds ten points when spent: a balance of 5 becomes 15.
        listOf("daily_reward", "push_notification_daily_reward").forEach { insertExpiringPurchase(0, -10, it, "0", "1") }
        listOf(
            "color_correction" to 10, "exposure_correction" to 10, "change_hair_color" to 20, "custom_change_hair_color" to 30,
            "style_transfer" to 20, "sr" to 30, "denoising" to 30, "motion_deblur" to 30, "focus_deblur" to 30,
            "object_removal" to 40, "cartoonization" to 30,
            "rewarded_ad_reward" to -20, "sign_up_reward" to -50, "referral_reward" to -100, "sign_up_referral_reward" to -100,
            "product_80_sus_points" to -80, "product_500_sus_points" to -500, "product_1200_sus_points" to -1200,
            "product_2500_sus_points" to -2500, "product_6500_sus_points" to -6500, "product_14000_sus_points" to -14000,
        ).forEach { (id, price) -> insertOneTimePurchase(price, id) }
        // Every points read and write targets this one row keyed susPointsRow, which starts at
        // "0".
        writableDatabase.insertWithOnConflict(
            "susPoints", null,
            ContentValues().apply { put("susPointsId", "susPointsRow"); put("susPointsAmount", "0") },
            SQLiteDatabase.CONFLICT_IGNORE
        )
    }

    companion object {
        /**
         * Compares the current time in milliseconds with the stored value, so "0" is always
         * expired. "-1" would also read as expired, which is why callers test for "-1" first.
         * toLong throws for text that is not a number.
         */
        fun isExpired(date: String): Boolean {
            val cal = Calendar.getInstance()
            Log.d("Subscription Purchase", "expirationDate:" + date.toLong())
            Log.d(
                "Subscription Purchase",
                "cal.time.time > expirationDate:" + (cal.time.time > date.toLong())
            )
            return cal.time.time > date.toLong()
        }

        /**
         * Decides whether an expiring item can be used. Subscribers pass straight through.
         * Everyone else waits for a Firestore pull, after which PurchaseExpiryAction gets the row
         * and the three callbacks.
         */
        fun handleExpiringPurchase(
            database: PurchaseDatabase,
            id: String,
            purchaseAvailableCallback: () -> Unit,
            enoughSusPointsCallback: () -> Unit = {},
            notEnoughSusPointsCallback: () -> Unit = {},
        ) {
            Log.d(
                "SQLite",
                "expiringPurchase:" + database.getExpiringPurchase(id)
            )
            // An active plan returns before any Firestore read or points check.
            if (database.hasActiveSubscription()) {
                return purchaseAvailableCallback.invoke()
            } else {
                // This snapshot is taken before the sync, so the action receives the row as it was
                // before the Firestore data is written.
                val expiringPurchase = database.getExpiringPurchase(id)
                // The toast is shown only for daily_reward, not push_notification_daily_reward,
                // and the sync below still runs after it.
                if (expiringPurchase["isBought"] == "1" && expiringPurchase["purchase_id"] == "daily_reward") {
                    Toast.makeText(
                            database.context,
                            database.context.getString(R.string.daily_reward_is_not_ready_text), Toast.LENGTH_SHORT
                        ).show()
                }
                // Needs a user row, because syncPurchasesFromFirestore reads userDataUid with !!.
                // The action runs only when the fetch succeeds and the document exists.
                database.syncPurchasesFromFirestore(
                    onFirestoreFetched =
                    PurchaseExpiryAction(
                        expiringPurchase,
                        database,
                        id,
                        purchaseAvailableCallback,
                        enoughSusPointsCallback,
                        notEnoughSusPointsCallback
                    )
                )
            }
        }

        /**
         * All four outcome callbacks are no-ops, so only the database writes, analytics events and
         * the Firestore push take effect.
         */
        fun purchaseItemWithDefaults(database: PurchaseDatabase, purchaseId: String) = database.purchaseItem(
            purchaseId,
            enoughSusPointsCallback = {},
            notEnoughSusPointsCallback = {},
            noInternetConnectionCallback = {},
            noConnectionToGooglePlayCallback = {}
        )

        /**
         * Builds a map of every bought expiring item, plus a lifetime marker when that plan is the
         * active one. It then reads the user's Firestore document and passes the map, the
         * callbacks and the card-refresh flag to FirestorePointsListener.
         */
        fun updateFirestoreFromSqlite(
            database: PurchaseDatabase,
            onFirestoreComplete: () -> Unit = {},
            onFirestoreFailed: () -> Unit = {},
            updateTheAppearanceOfExpiringPurchaseCardAndFlaggedPurchaseCard: Boolean = false
        ) {
            // Throws if no expiring row is bought. The light and dark theme rows are seeded bought
            // with expiry "-1", which neither refresh path nor updateExpiringPurchase resets, so
            // they normally keep the query non-empty.
            val boughtPurchases = database.getBoughtPurchases()
            val lifetimeSubscriptionMap =
                database.getSubscriptionPurchase("lifetime_subscription")
            // These removals strip all six keys getSubscriptionPurchase returns, so the map ends
            // as {purchaseType=lifetimeSubscriptionPurchaseType}. FirestorePurchasesListener turns
            // that shape back into an active lifetime row.
            lifetimeSubscriptionMap.remove("Duration")
            lifetimeSubscriptionMap.remove("isBought")
            lifetimeSubscriptionMap.remove("expirationDate")
            lifetimeSubscriptionMap.remove("name")
            lifetimeSubscriptionMap.remove("purchase_parameter_subscription_status")
            lifetimeSubscriptionMap.remove("purchase_id")
            lifetimeSubscriptionMap["purchaseType"] = "lifetimeSubscriptionPurchaseType"
            Log.d(
                "Purchases",
                "lifetimeSubscriptionMap for Firestore push:" + lifetimeSubscriptionMap
            )
            // getActiveSubscription returns the first bought plan in the order weekly, monthly,
            // lifetime. The marker is therefore added only when neither weekly nor monthly is also
            // bought.
            if (database.hasActiveSubscription()
                && database.getActiveSubscription()!!["purchase_id"] ==
                "lifetime_subscription"
            ) {
                boughtPurchases["lifetime_subscription"] =
                    lifetimeSubscriptionMap
            }
            // The !! below throws when the userData table has no row.
            val userData = database.getUserData()
            val userCollectionRef =
                database.firestore.collection("users")
                    .document(userData["userDataUid"]!!)
            AppUtils.logFirebaseEvent("update_firestore_from_sqlite_purchases")
            // The read is asynchronous; this method returns before the listener runs.
            userCollectionRef.get()
                .addOnCompleteListener(FirestorePointsListener(updateTheAppearanceOfExpiringPurchaseCardAndFlaggedPurchaseCard, userCollectionRef, boughtPurchases, database, onFirestoreComplete, onFirestoreFailed))
        }

        /**
         * The same six product ids that init seeds with negative prices, so spending one adds its
         * points.
         */
        fun getSusPointProductIds(): List<String> {
            return listOf(
                "product_80_sus_points",
                "product_500_sus_points",
                "product_1200_sus_points",
                "product_2500_sus_points",
                "product_6500_sus_points",
                "product_14000_sus_points"
            )
        }

        /**
         * Covers the eleven priced feature ids and throws for any other id, rewards and point
         * products included.
         */
        fun isAiFeaturePurchase(oneTimePurchaseId: String): Boolean {
            return when (oneTimePurchaseId) {
                "color_correction" -> false
                "exposure_correction" -> false
                "sr" -> true
                "denoising" -> true
                "motion_deblur" -> true
                "focus_deblur" -> true
                "object_removal" -> true
                "style_transfer" -> true
                "change_hair_color" -> false
                "cartoonization" -> true
                "custom_change_hair_color" -> false
                else -> throw Exception("Unsupported one time purchase id")
            }
        }

        /**
         * Has an entry for every id seeded in init and throws for anything else. Callers store the
         * returned Int as text in the name field, not the resolved string.
         */
        fun getPurchaseNameResId(purchaseId: String): Int {
            val purchaseName = when (purchaseId) {
                "color_correction" -> R.string.color_correction_enhancement_purchase_name
                "exposure_correction" -> R.string.exposure_correction_enhancement_purchase_name
                "sr" -> R.string.enhancement_onboarding_name
                "denoising" -> R.string.denoising_onboarding_name
                "motion_deblur" -> R.string.motion_deblur_onboarding_name
                "focus_deblur" -> R.string.focus_deblur_onboarding_name
                "object_removal" -> R.string.object_removal_enhancement_purchase_name
                "style_transfer" -> R.string.style_transfer_purchase_name
                "cartoonization" -> R.string.cartoonization_enhancement_purchase_name
                "change_hair_color" -> R.string.change_hair_color_purchase_name
                "custom_change_hair_color" -> R.string.change_hair_color_purchase_name
                "lifetime_subscription" -> R.string.lifetime_subscription_plan_name
                "monthly_basic_subscription" -> R.string.monthly_subscription_plan_name
                "weekly_basic_subscription" -> R.string.weekly_subscription_plan_name
                "product_80_sus_points" -> R.string.sus_screen_tiny_sus_name
                "product_500_sus_points" -> R.string.sus_screen_small_sus_name
                "product_1200_sus_points" -> R.string.sus_screen_normal_sus_name
                "product_2500_sus_points" -> R.string.sus_screen_big_sus_name
                "product_6500_sus_points" -> R.string.sus_screen_huge_sus_name
                "product_14000_sus_points" -> R.string.sus_screen_giant_sus_name
                "referral_reward" -> R.string.referral_purchase_name
                "sign_up_reward" -> R.string.sus_screen_sign_up
                "caramel_theme" -> R.string.sus_screen_caramel_theme_name
                "dark_theme" -> R.string.sus_screen_dark_theme_name
                "super_dark_theme" -> R.string.sus_screen_super_dark_theme_name
                "forest_theme" -> R.string.sus_screen_forest_theme_name
                "light_theme" -> R.string.sus_screen_light_theme_name
                "sunset_theme" -> R.string.sus_screen_sunset_theme_name
                "ocean_theme" -> R.string.sus_screen_ocean_theme_name
                "aubergine_theme" -> R.string.aubergine_theme_name
                "sus_theme" -> R.string.sus_screen_sus_theme_name
                "rewarded_ad_reward" -> R.string.rewarded_ad_name
                "daily_reward" -> R.string.sus_screen_daily_reward
                "push_notification_daily_reward" -> R.string.firebase_notification_daily_reward
                "sign_up_referral_reward" -> R.string.signup_referral_purchase_name
                else -> throw Exception("Unsupported purchase $purchaseId")
            }
            return purchaseName
        }
    }

    /**
     * Looks only at the isBought flags. A plan past its expiry still counts until
     * refreshSubscriptions clears it. Each lookup throws if its row is missing.
     */
    fun hasActiveSubscription(): Boolean {
        val weeklySubscriptionMap =
            getSubscriptionPurchase("weekly_basic_subscription")
        val monthlySubscriptionMap =
            getSubscriptionPurchase("monthly_basic_subscription")
        val lifetimeSubscriptionMap =
            getSubscriptionPurchase("lifetime_subscription")
        val isBoughtList = listOf(
            weeklySubscriptionMap["isBought"] == "1",
            monthlySubscriptionMap["isBought"] == "1",
            lifetimeSubscriptionMap["isBought"] == "1"
        )
        Log.d("Billing", "isBoughtList:" + isBoughtList)
        return isBoughtList.contains(true)
    }

    /**
     * The analytics event is named after the purchase id. Price and time go in as strings, with
     * the time taken from Date.toString.
     */
    fun logPurchaseEvent(price: Int, purchaseId: String) {
        val purchaseEvent = Bundle()
        val purchaseTime = Calendar.getInstance().time.toString()
        purchaseEvent.putString("price", price.toString())
        purchaseEvent.putString("time", purchaseTime)
        analytics.logEvent(purchaseId, purchaseEvent)
        Log.d("Firebase Events", "purchase logged: success. purchase price: $price")
        Log.d("Firebase Events", "purchase logged: success. purchase time: $purchaseTime")
    }

    /**
     * Logged with price -1. Unlike activateSubscription, an already bought lifetime plan is
     * ignored silently, and any isBought value other than "0" or "1" throws.
     */
    fun activateLifetimeSubscription() {
        val lifetimeSubscriptionMap =
            getSubscriptionPurchase("lifetime_subscription")
        Log.d(
            "SQLite",
            "expiringPurchase:" + getSubscriptionPurchase("lifetime_subscription")
        )
        when (lifetimeSubscriptionMap["isBought"]) {
            "0" -> {
                logPurchaseEvent(-1, "lifetime_subscription")
                updateSubscriptionPurchase(
                    "lifetime_subscription",
                    "-1",
                    "subscribed",
                    "1"
                )
                Log.d(
                    "SQLite",
                    "updated expiringPurchase:" + getSubscriptionPurchase(
                        "lifetime_subscription"
                    )
                )
            }
            "1" -> {}
            else -> throw Exception("Unsupported isBought value")
        }
    }

    /**
     * Handles a one-time purchase. Without a user row it only sets subscribed. Subscribers pass
     * for free, and everyone else pays in points; success bumps the AI counter and starts a
     * Firestore write-back.
     */
    fun purchaseItem(
        id: String,
        enoughSusPointsCallback: () -> Unit,
        notEnoughSusPointsCallback: () -> Unit,
        noInternetConnectionCallback: () -> Unit,
        noConnectionToGooglePlayCallback: () -> Unit,
    ) {
        // Throws for ids with no one-time row, even on the subscriber path, which never spends.
        val oneTimePurchase = getOneTimePurchase(id)
        val userData = getUserData()
        // In this case no callback runs, nothing is written and no event is tracked.
        if (userData == emptyMap<String, String>()) {
            subscribed = true
        } else {
            if (!hasActiveSubscription()) {
                // A false result covers both the offline and the short-balance case.
                // trySpendSusPoints has already run the matching callback, so this method only
                // tracks the failed event.
                if (trySpendSusPoints(
                        oneTimePurchase["price"]!!.toInt(),
                        setSusPointsCallback,
                        noInternetConnectionCallback,
                        notEnoughSusPointsCallback
                    )
                ) {
                    logPurchaseEvent(oneTimePurchase["price"]!!.toInt(), id)
                    Log.d(
                        "AI Feature",
                        "aIFeatureLaunchCounter before purchase:" + aiFeatureLaunchCounter
                    )
                    enoughSusPointsCallback.invoke()
                    // The list holds all eleven feature ids, including those isAiFeaturePurchase
                    // reports as false, so every priced feature advances the counter.
                    val isAiFeature = when (id) {
                        "object_removal", "style_transfer", "exposure_correction", "motion_deblur",
                        "focus_deblur", "color_correction", "custom_change_hair_color", "cartoonization",
                        "sr", "denoising", "change_hair_color" -> true
                        else -> false
                    }
                    if (isAiFeature) {
                        // The launch counter counts up to 3 and then stays at -1
                        if (aiFeatureLaunchCounter < 3 && aiFeatureLaunchCounter != -1) {
                            aiFeatureLaunchCounter++
                        } else {
                            aiFeatureLaunchCounter = -1
                        }
                        // Traced from a stored "0": successive purchases write "1", "2", "3", then
                        // "-1", and every later purchase writes "-1" again. apply saves the value
                        // asynchronously.
                        val editor = preferences.edit()
                        editor.putString(
                                context.getString(R.string.ai_feature_launch_counter),
                                aiFeatureLaunchCounter.toString()
                            ).apply()
                        Log.d(
                            "AI Feature",
                            "$id is AI feature. Counter: $aiFeatureLaunchCounter"
                        )
                    }
                    // Runs only on the spending path; subscribers and failed spends start no
                    // write-back.
                    updateFirestoreFromSqlite(this, updateTheAppearanceOfExpiringPurchaseCardAndFlaggedPurchaseCard = true)


                    smartlook.trackEvent("purchase", Properties().apply {
                        putString("id", id)
                        putString("successful", true.toString())
                    })
                } else {
                    smartlook.trackEvent("purchase", Properties().apply {
                        putString("id", id)
                        putString("successful", false.toString())
                    })
                }
            } else {
                // The event logs the row's price although nothing is spent, and the AI counter and
                // Firestore are left untouched.
                enoughSusPointsCallback.invoke()
                logPurchaseEvent(oneTimePurchase["price"]!!.toInt(), id)

                smartlook.trackEvent("purchase", Properties().apply {
                    putString("id", id)
                    putString("successful", true.toString())
                })
            }
        }
    }

    /**
     * Subtracts the price from the stored balance. A negative price raises it: 30 with price -50
     * gives 80. Results of zero or more are written; 10 with price 20 gives -10 and is refused.
     */
    fun trySpendSusPoints(
        price: Int,
        setSusPointsInCompose: (String) -> Unit,
        noInternetConnectionCallback: () -> Unit,
        notEnoughSusPointsCallback: () -> Unit,
    ): Boolean {
        var susPointsAmount = getSusPointsAmount().toInt()
        susPointsAmount -= price
        // Connectivity is checked before any write, so offline leaves the balance unchanged even
        // when it would cover the price.
        return if (AppUtils.hasInternetConnection(this.context)) {
            // Zero is allowed: a balance of 20 and a price of 20 store "0".
            if (susPointsAmount >= 0) {
                val purchaseString = susPointsAmount.toString()
                val db = this.writableDatabase
                val purchaseValues = ContentValues()
                purchaseValues.put("susPointsAmount", purchaseString)
                // Only the susPointsRow row is updated, and the amount is stored as text.
                db.update(
                    "susPoints",
                    purchaseValues,
                    "susPointsId = ?",
                    arrayOf("susPointsRow")
                )
                Log.d(
                    "Firestore update",
                    "sus points:" + getSusPointsAmount()
                )
                setSusPointsInCompose.invoke(susPointsAmount.toString())
                true
            } else {
                notEnoughSusPointsCallback.invoke()
                false
            }
        } else {
            noInternetConnectionCallback.invoke()
            false
        }
    }

    /**
     * Marks a plan bought and sets its expiry. Activating an owned plan only shows a toast, and an
     * unexpected isBought value throws.
     */
    fun activateSubscription(activatingPurchase: String) {
        val subscriptionPurchase =
            getSubscriptionPurchase(activatingPurchase)
        Log.d("SQLite", "subscriptionPurchase:" + subscriptionPurchase)
        when (subscriptionPurchase["isBought"]) {
            "0" -> {
                logPurchaseEvent(0, activatingPurchase)
                // With Duration "7", the expiry is the moment seven calendar days from now, in
                // milliseconds as a decimal string. Adding to DAY_OF_WEEK moves the date by whole
                // days. Duration "-1" stores "-1".
                val purchaseExpirationDate =
                    (if (subscriptionPurchase["Duration"] == "-1")
                        "-1"
                    else
                        (Calendar.getInstance().apply {
                            add(
                                Calendar.DAY_OF_WEEK, subscriptionPurchase["Duration"]!!
                                    .toInt()
                            )
                        }).time.time.toString())
                updateSubscriptionPurchase(
                    activatingPurchase,
                    purchaseExpirationDate,
                    "subscribed",
                    "1"
                )
                Log.d(
                    "SQLite",
                    "updated expiringPurchase:" + getSubscriptionPurchase(
                        activatingPurchase
                    )
                )
            }
            "1" -> {this.context.let { Toast.makeText(it, context.getString(R.string.subscription_is_owned_text), Toast.LENGTH_SHORT).show() } }
            else -> throw Exception("Unsupported isBought value")
        }
    }

    /**
     * When expirationDate is "-1", neither column is written, so the permanent theme rows can't be
     * changed through this method.
     */
    fun updateExpiringPurchase(
        id: String,
        expirationDate: String,
        isBought: String,
    ) {
        val db = this.writableDatabase
        val purchaseValues = ContentValues()
        if (expirationDate != "-1") {
            purchaseValues.put(
                "expiringPurchaseExpirationDate",
                expirationDate
            )
            purchaseValues.put("expiringPurchaseIsBought", isBought)
            db.update(
                "expiringPurchases",
                purchaseValues,
                "expiringPurchaseId = ?",
                arrayOf(id)
            )
        }
    }

    /**
     * The !! throws when there is no user row. FirestorePurchasesListener applies the result later
     * and calls onFirestoreFetched only for a successful fetch of an existing document.
     */
    fun syncPurchasesFromFirestore(onFirestoreFetched: () -> Unit) {
        val userData = getUserData()
        Log.d("Firestore update", "userData: $userData")
        Log.d("Firestore update", "reading from Firestore...")
        val userCollectionRef =
            firestore.collection("users")
                .document(userData["userDataUid"]!!)
        AppUtils.logFirebaseEvent("update_purchases_sqlite_from_firestore")
        userCollectionRef.get()
            .addOnCompleteListener(FirestorePurchasesListener(this, onFirestoreFetched))
    }

    /**
     * Brings expiring rows in line with subscription state. Subscribers get every item; otherwise
     * bought items whose expiry has passed are released.
     */
    fun refreshExpiringPurchases(setIsSubscribed: (Boolean) -> Unit) {
        // Runs first so that a plan past its expiry is cleared before hasActiveSubscription picks
        // the branch.
        refreshSubscriptions(setIsSubscribed)
        val db = this.writableDatabase
        // Marks every row bought and leaves the dates alone. Once the plan lapses, the next
        // refresh releases rows whose expiry has passed, such as a theme seeded with "0", and
        // keeps rows whose expiry is still ahead.
        if (this.hasActiveSubscription()) {
            val query =
                "SELECT expiringPurchaseId, expiringPurchaseExpirationDate FROM expiringPurchases"
            val cursor = db.rawQuery(query, null)
            if (cursor.moveToFirst()) {
                do {
                    val id = cursor.getString(cursor.getColumnIndex("expiringPurchaseId"))
                    val purchaseValues = ContentValues()
                    purchaseValues.put("expiringPurchaseIsBought", "1")
                    db.update(
                        "expiringPurchases",
                        purchaseValues,
                        "expiringPurchaseId = ?",
                        arrayOf(id)
                    )
                } while (cursor.moveToNext())
            } else {
                Log.d("SQLite", "There is no isBought=True purchases")
            }
            cursor.close()
        } else {
            val query =
                "SELECT expiringPurchaseId, expiringPurchaseExpirationDate FROM expiringPurchases WHERE expiringPurchaseIsBought=1"
            val cursor = db.rawQuery(query, null)
            if (cursor.moveToFirst()) {
                do {
                    val purchaseId = cursor.getString(cursor.getColumnIndex("expiringPurchaseId"))
                    val expirationDate =
                        cursor.getString(cursor.getColumnIndex("expiringPurchaseExpirationDate"))
                    val purchaseValues = ContentValues()
                    purchaseValues.put("expiringPurchaseIsBought", "0")
                    // Example: a theme marked bought during a subscription with expiry "0" is
                    // reset to "0" here. Light and dark themes are skipped because their expiry is
                    // "-1".
                    if (expirationDate != "-1" && isExpired(expirationDate.toString())) {
                        db.update(
                            "expiringPurchases",
                            purchaseValues,
                            "expiringPurchaseId = ?",
                            arrayOf(purchaseId)
                        )
                    }
                } while (cursor.moveToNext())
            } else {
                Log.d("SQLite", "There is no isBought=True purchases")
            }
            cursor.close()
        }
    }

    /**
     * Writes all three columns unconditionally, "-1" included, unlike updateExpiringPurchase. An
     * unknown id updates nothing.
     */
    fun updateSubscriptionPurchase(
        id: String,
        expirationDate: String,
        status: String,
        isBought: String,
    ) {
        val db = this.writableDatabase
        val purchaseValues = ContentValues()
        purchaseValues.put(
            "subscriptionPurchaseExpirationDate",
            expirationDate
        )
        purchaseValues.put("subscriptionPurchaseIsBought", isBought)
        purchaseValues.put("subscriptionStatus", status)
        db.update(
            "subscriptionPurchases",
            purchaseValues,
            "subscriptionPurchaseId = ?",
            arrayOf(id)
        )
    }

    /**
     * Clears each bought plan whose expiry has passed and calls setIsSubscribed(false) once per
     * cleared plan. It never reports true, and the lifetime plan's "-1" is skipped.
     */
    fun refreshSubscriptions(setIsSubscribed: (Boolean) -> Unit) {
        val db = this.writableDatabase
        val query =
            "SELECT subscriptionPurchaseId, subscriptionPurchaseExpirationDate FROM subscriptionPurchases WHERE subscriptionPurchaseIsBought=1"
        val cursor = db.rawQuery(query, null)
        if (cursor.moveToFirst()) {
            do {
                val purchaseId = cursor.getString(cursor.getColumnIndex("subscriptionPurchaseId"))
                val expirationDate =
                    cursor.getString(cursor.getColumnIndex("subscriptionPurchaseExpirationDate"))
                val purchaseValues = ContentValues()
                purchaseValues.put("subscriptionPurchaseIsBought", "0")
                Log.d("Subscription Purchase", "expirationDate:$expirationDate")
                Log.d("Subscription Purchase", "purchaseIsBoughtValue:$purchaseValues")
                Log.d(
                    "Subscription Purchase",
                    "isExpired:" + isExpired(expirationDate.toString())
                )
                // Example: a weekly plan activated at time T is cleared on the first refresh after
                // T plus seven days. Its subscriptionStatus column still reads "subscribed".
                if (expirationDate != "-1" && isExpired(expirationDate.toString())) {
                    db.update(
                        "subscriptionPurchases",
                        purchaseValues,
                        "subscriptionPurchaseId = ?",
                        arrayOf(purchaseId)
                    )
                    setIsSubscribed.invoke(false)
                }
            } while (cursor.moveToNext())
        } else {
            Log.d("SQLite", "There is no isBought=True purchases")
        }
        cursor.close()
    }

    /**
     * Keys are purchase ids in query order. Each value holds purchase_id, expirationDate and
     * purchaseType "expiringPurchaseType", the type FirestorePurchasesListener reads back.
     */
    fun getBoughtPurchases():
            LinkedHashMap<String, LinkedHashMap<String, String>> {
        val db = this.writableDatabase
        val purchasesInfoMap:
                LinkedHashMap<String, LinkedHashMap<String, String>> =
            linkedMapOf()
        val query =
            "SELECT expiringPurchaseId, expiringPurchaseExpirationDate FROM expiringPurchases WHERE expiringPurchaseIsBought=1"
        val cursor = db.rawQuery(query, null)
        if (cursor.moveToFirst()) {
            do {
                val purchaseId = cursor.getString(
                    cursor
                        .getColumnIndex("expiringPurchaseId")
                )
                val expirationDate = cursor.getString(
                    cursor
                        .getColumnIndex("expiringPurchaseExpirationDate")
                )
                purchasesInfoMap[purchaseId] = mapOf(
                    Pair("purchase_id", purchaseId),
                    Pair("expirationDate", expirationDate.toString()),
                    Pair("purchaseType", "expiringPurchaseType")
                ) as LinkedHashMap<String, String>
            } while (cursor.moveToNext())
        } else {
            // This runs when no expiring row is bought, so callers such as
            // updateFirestoreFromSqlite fail instead of getting an empty map.
            throw Exception(
                "There is no First element in Table expiringPurchases in Column" +
                        " expiringPurchaseId, expiringPurchaseExpirationDate"
            )
        }
        cursor.close()
        Log.d("Purchases", "bought purchases:$purchasesInfoMap")
        return purchasesInfoMap
    }

    /**
     * Every value is a string. name holds the resource id number as text, and an id with no row
     * throws.
     */
    fun getExpiringPurchase(id: String): LinkedHashMap<String, String> {
        val db = this.writableDatabase
        val query = "SELECT * FROM expiringPurchases WHERE expiringPurchaseId=?"
        val cursor = db.rawQuery(query, arrayOf(id))
        if (cursor.moveToFirst()) {
            val price = cursor.getString(cursor.getColumnIndex("expiringPurchasePrice"))
            val duration = cursor.getString(cursor.getColumnIndex("expiringPurchaseDuration"))
            val expirationDate = cursor
                .getString(cursor.getColumnIndex("expiringPurchaseExpirationDate"))
            val name = getPurchaseNameResId(id).toString()
            val isBought = cursor.getString(cursor.getColumnIndex("expiringPurchaseIsBought"))
            cursor.close()
            return mapOf(
                Pair("purchase_id", id),
                Pair("price", price),
                Pair("Duration", duration), Pair("expirationDate", expirationDate),
                Pair("name", name), Pair("isBought", isBought)
            ) as LinkedHashMap<String, String>
        } else {
            throw Exception("No first column in Expi")
        }
    }

    /**
     * Returns only name and price. The price comes back as text, e.g. "-20" for
     * rewarded_ad_reward.
     */
    fun getOneTimePurchase(id: String): LinkedHashMap<String, String> {
        val db = this.writableDatabase
        val query = "SELECT * FROM oneTimePurchases WHERE oneTimePurchaseId=?"
        val cursor = db.rawQuery(query, arrayOf(id))
        return if (cursor.moveToFirst()) {
            val purchases = LinkedHashMap<String, String>()
            val name = getPurchaseNameResId(id).toString()
            purchases["name"] = name
            val price = cursor.getString(cursor.getColumnIndex("oneTimePurchasePrice"))
            purchases["price"] = price
            cursor.close()
            purchases
        } else {
            throw Exception("There is no first column in oneTimePurchases")
        }
    }

    /**
     * Checks the plans in the order weekly, monthly, lifetime and returns the first bought one.
     */
    fun getActiveSubscription(): Map<String, String>? {
        if (!hasActiveSubscription())
            return null
        val subscriptionsList = listOf(
            getSubscriptionPurchase("weekly_basic_subscription"),
            getSubscriptionPurchase("monthly_basic_subscription"),
            getSubscriptionPurchase("lifetime_subscription")
        )
        subscriptionsList.forEach {
            if (it["isBought"] == "1") return it
        }
        return null
    }

    /**
     * Returns purchase_id, purchase_parameter_subscription_status, Duration, expirationDate, name
     * and isBought. updateFirestoreFromSqlite removes exactly these keys.
     */
    fun getSubscriptionPurchase(id: String): LinkedHashMap<String, String> {
        val db = this.writableDatabase
        val query = "SELECT * FROM subscriptionPurchases WHERE subscriptionPurchaseId=?"
        val cursor = db.rawQuery(query, arrayOf(id))
        if (cursor.moveToFirst()) {
            val status = cursor.getString(cursor.getColumnIndex("subscriptionStatus"))
            val duration = cursor.getString(cursor.getColumnIndex("subscriptionPurchaseDuration"))
            val expirationDate =
                cursor.getString(cursor.getColumnIndex("subscriptionPurchaseExpirationDate"))
            val name = getPurchaseNameResId(id).toString()
            val isBought = cursor.getString(cursor.getColumnIndex("subscriptionPurchaseIsBought"))
            cursor.close()
            return mapOf(
                Pair("purchase_id", id), Pair("purchase_parameter_subscription_status", status),
                Pair("Duration", duration),
                Pair("expirationDate", expirationDate), Pair("name", name),
                Pair("isBought", isBought)
            ) as LinkedHashMap<String, String>
        } else {
            throw Exception("No first column in Expi")
        }
    }

    /**
     * Each id column is the primary key, which is what lets the CONFLICT_IGNORE inserts in init
     * skip existing rows. The isBought columns are TEXT, so the integer 0 or 1 passed in is stored
     * as "0" or "1", matching the string comparisons elsewhere.
     */
    override fun onCreate(db: SQLiteDatabase?) {
        db?.execSQL(
            "CREATE TABLE oneTimePurchases (oneTimePurchaseId TEXT PRIMARY KEY,oneTimePurchasePrice INT)"
        )
        db?.execSQL(
            "CREATE TABLE expiringPurchases (expiringPurchaseId TEXT PRIMARY KEY,expiringPurchaseIsBought TEXT,expiringPurchaseExpirationDate TEXT,expiringPurchaseDuration INT,expiringPurchasePrice INT)"
        )
        db?.execSQL(
            "CREATE TABLE subscriptionPurchases (subscriptionPurchaseId TEXT PRIMARY KEY,subscriptionPurchaseIsBought TEXT,subscriptionPurchaseExpirationDate TEXT,subscriptionPurchaseDuration INT,subscriptionStatus TEXT)"
        )
        db?.execSQL(
            "CREATE TABLE userData (userDataUid TEXT PRIMARY KEY,userDataPlayerName TEXT)"
        )
        db?.execSQL("CREATE TABLE susPoints (susPointsId TEXT PRIMARY KEY,susPointsAmount TEXT)")
    }

    /**
     * Any upgrade drops every table, points and user row included. init then reseeds the defaults,
     * so the local balance starts at "0" until a Firestore pull.
     */
    override fun onUpgrade(db: SQLiteDatabase?, oldVersion: Int, newVersion: Int) {
        db?.execSQL("DROP TABLE IF EXISTS userData")
        db?.execSQL("DROP TABLE IF EXISTS susPoints")
        db?.execSQL("DROP TABLE IF EXISTS oneTimePurchases")
        db?.execSQL("DROP TABLE IF EXISTS expiringPurchases")
        db?.execSQL("DROP TABLE IF EXISTS subscriptionPurchases")
        onCreate(db)
    }

    /**
     * Returns "0" when the row is missing. Callers parse the text with toInt.
     */
    fun getSusPointsAmount(): String {
        val db = this.writableDatabase
        val query = "SELECT * FROM susPoints WHERE susPointsId='susPointsRow'"
        val cursor = db.rawQuery(query, null)
        if (cursor.moveToFirst()) {
            val susPointsAmount = cursor.getString(cursor.getColumnIndex("susPointsAmount"))
            Log.d("SQLite", cursor.getString(cursor.getColumnIndex("susPointsAmount")))
            cursor.close()
            return susPointsAmount
        } else {
            return "0"
        }
    }

    /**
     * Returns an empty map when no row exists, and reads only the first row. purchaseItem tests
     * for the empty map, while the Firestore paths read userDataUid with !!.
     */
    fun getUserData(): LinkedHashMap<String, String> {
        val db = this.writableDatabase
        val query = "SELECT * FROM userData"
        val cursor = db.rawQuery(query, null)
        val userData = LinkedHashMap<String, String>()
        if (cursor.moveToFirst()) {
            val userDataUid = cursor.getString(cursor.getColumnIndex("userDataUid"))
            userData["userDataUid"] = userDataUid
            val userDataPlayerName = cursor
                .getString(cursor.getColumnIndex("userDataPlayerName"))
            userData["userDataPlayerName"] = userDataPlayerName
        }
        cursor.close()
        return userData
    }

    /**
     * CONFLICT_IGNORE keeps an existing row whole, so changing a seeded price or duration in init
     * does not affect an existing database until its tables are recreated.
     */
    fun insertExpiringPurchase(
        isBought: Int,
        price: Int,
        purchaseId: String,
        expirationDate: String,
        duration: String,
    ) {
        val db = this.writableDatabase
        val purchaseValues = ContentValues()
        purchaseValues.put("expiringPurchaseId", purchaseId)
        purchaseValues.put("expiringPurchaseIsBought", isBought)
        purchaseValues.put("expiringPurchaseExpirationDate", expirationDate)
        purchaseValues.put("expiringPurchasePrice", price)
        purchaseValues.put("expiringPurchaseDuration", duration)
        db.insertWithOnConflict(
            "expiringPurchases",
            null,
            purchaseValues,
            SQLiteDatabase.CONFLICT_IGNORE
        )
    }

    /**
     * As with expiring rows, an existing id keeps its stored price.
     */
    fun insertOneTimePurchase(
        price: Int,
        purchaseId: String,
    ) {
        val db = this.writableDatabase
        val purchaseValues = ContentValues()
        purchaseValues.put("oneTimePurchaseId", purchaseId)
        purchaseValues.put("oneTimePurchasePrice", price)
        db.insertWithOnConflict(
            "oneTimePurchases",
            null,
            purchaseValues,
            SQLiteDatabase.CONFLICT_IGNORE
        )
    }

    /**
     * New plans start unbought, with expiry "0" and status "not_subscribed".
     */
    fun insertSubscriptionPurchase(purchaseId: String, duration: String) {
        val db = this.writableDatabase
        val purchaseValues = ContentValues()
        purchaseValues.put("subscriptionPurchaseId", purchaseId)
        purchaseValues.put("subscriptionPurchaseIsBought", 0)
        purchaseValues.put("subscriptionPurchaseExpirationDate", "0")
        purchaseValues.put("subscriptionStatus", "not_subscribed")
        purchaseValues.put("subscriptionPurchaseDuration", duration)
        db.insertWithOnConflict(
            "subscriptionPurchases",
            null,
            purchaseValues,
            SQLiteDatabase.CONFLICT_IGNORE
        )
    }
}

/**
 * Writes the user's Firestore document (sus_points and purchases) into SQLite, then hands the points
 * to setSusPointsCallback and runs onFirestoreFetched. A failed task or a missing document ends here
 * without writing anything or calling the callback.
 */
class FirestorePurchasesListener(
    private val database: PurchaseDatabase,
    private val onFirestoreFetched: () -> Unit
) : OnCompleteListener<DocumentSnapshot> {
    override fun onComplete(task: Task<DocumentSnapshot>) {
        if (task.isSuccessful) {
            val res = task.result
            // A failed task or a missing document falls through without any write.
            if (res != null && res.exists()) {
                Log.d("Firestore update", res.data.toString())
                // Throws if the document or its sus_points value is missing, or if sus_points is
                // not a String.
                val susPoints: String = res.data!!["sus_points"] as String
                // The cast is unchecked; a missing purchases field makes it fail.
                @Suppress("UNCHECKED_CAST")
                val purchaseMap: MutableMap<String, MutableMap<String, String>> =
                    res.data!!["purchases"] as MutableMap<String, MutableMap<String, String>>
                // The balance is written before the loop, so an exception inside the loop leaves
                // the new balance stored but skips the remaining entries and both callbacks.
                val db: SQLiteDatabase = database.writableDatabase
                val contentValues = ContentValues()
                contentValues.put("susPointsAmount", susPoints)
                // Updates only the existing row keyed susPointsRow.
                db.update("susPoints", contentValues, "susPointsId = ?", arrayOf("susPointsRow"))
                for ((_, value) in purchaseMap) {
                    when (value["purchaseType"]) {
                        "billingPurchaseType" -> throw Exception("billingPurchaseType shouldn't be stored in Firestore")
                        "oneTimePurchaseType" -> throw Exception("oneTimePurchaseType shouldn't be stored in Firestore")
                        "expiringPurchaseType" -> {
                            val purchaseId = value["purchase_id"]!!
                            val date = value["expirationDate"]!!
                            // "0" once the expiry time in millis has passed, "1" otherwise.
                            database.updateExpiringPurchase(
                                purchaseId, date, if (Calendar.getInstance().time.time > date.toLong()) "0" else "1"
                            )
                        }
                        "lifetimeSubscriptionPurchaseType" -> {
                            // The "-1" expiry keeps refreshSubscriptions from ever clearing the
                            // plan.
                            database.updateSubscriptionPurchase("lifetime_subscription", "-1", "subscribed", "1")
                        }
                        else -> throw Exception("Unknown purchase type")
                    }
                }
                Log.d("Firestore update", "Get premium data from Firestore:success. $purchaseMap")
                // Receives the balance exactly as stored in Firestore, before onFirestoreFetched
                // runs.
                database.setSusPointsCallback(susPoints)
                onFirestoreFetched.invoke()
            }
        }
    }
}
