package com.albevex.mhmh

import android.app.Activity
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.fail
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.time.Duration

/** Runs the main looper (and its clock) forward by ms. */
fun idle(ms: Long = 100) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

/** Runs the main looper until condition holds, for work that hops to Dispatchers.IO and back. */
fun idleUntil(what: String, condition: () -> Boolean) {
    repeat(200) {
        idle(10)
        if (condition()) return
        Thread.sleep(10)
    }
    fail("timed out waiting for $what")
}

fun launchMain(): ActivityController<MainActivity> = Robolectric.buildActivity(MainActivity::class.java).setup()

/** Clicks the row at position of a laid-out list. */
fun RecyclerView.clickRow(position: Int) {
    scrollToPosition(position)
    idle()
    findViewHolderForAdapterPosition(position)!!.itemView.performClick()
}

fun View.text(id: Int): String = findViewById<android.widget.TextView>(id).text.toString()

/** Starts, as the system would, the activity that the last startActivity call asked for. */
@Suppress("UNCHECKED_CAST")
fun <A : Activity> nextStartedController(): ActivityController<A> {
    val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
    return Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<A>, intent).setup()
}

fun <A : Activity> nextStarted(): A = nextStartedController<A>().get()
