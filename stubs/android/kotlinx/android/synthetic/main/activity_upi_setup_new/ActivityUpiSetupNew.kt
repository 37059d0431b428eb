// Stand-in for the views that the kotlin-android-extensions Gradle plugin (synthetic properties) derives from the
// layout activity_upi_setup_new: each looks its view up by id in the activity.
package kotlinx.android.synthetic.main.activity_upi_setup_new

import android.app.Activity
import android.view.View
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.TextView
import com.cyreza.android.R
import com.google.android.material.textfield.TextInputLayout

val Activity.back_button: View get() = findViewById<View>(R.id.back_button)!!
val Activity.edt: EditText get() = findViewById<EditText>(R.id.edt)!!
val Activity.txt_submit: TextView get() = findViewById<TextView>(R.id.txt_submit)!!
val Activity.txt_name: TextView get() = findViewById<TextView>(R.id.txt_name)!!
val Activity.txt_regname: View get() = findViewById<View>(R.id.txt_regname)!!
val Activity.textInputLayout: TextInputLayout get() = findViewById<TextInputLayout>(R.id.textInputLayout)!!
val Activity.progressBar: ProgressBar get() = findViewById<ProgressBar>(R.id.progressBar)!!
