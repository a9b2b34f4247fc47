// Stand-in for the Kotlin Android Extensions synthetic view accessors of layout monitor_activity_device_category_list
// (kotlin-android-extensions, no longer served): each property looks its view up by id.
package kotlinx.android.synthetic.main.monitor_activity_device_category_list

import android.app.Activity
import androidx.recyclerview.widget.RecyclerView
import com.example.light.R

val Activity.cv_device_category: RecyclerView
    get() = findViewById<RecyclerView>(R.id.cv_device_category)!!
