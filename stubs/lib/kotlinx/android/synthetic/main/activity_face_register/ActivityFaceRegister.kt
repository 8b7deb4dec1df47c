// Stand-in for Kotlin Android Extensions' synthetic views (kotlinx.android.synthetic), whose compiler
// plugin does not load in kotlin-maven-plugin: the views of activity_face_register that
// FaceRegisterActivity reads, each a findViewById on the activity.
package kotlinx.android.synthetic.main.activity_face_register

import android.app.Activity
import android.support.v7.widget.Toolbar
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.belsario.newzhxy.R

val Activity.iv_face_school: ImageView get() = findViewById(R.id.iv_face_school)!!
val Activity.tv_face_tip: TextView get() = findViewById(R.id.tv_face_tip)!!
val Activity.tv_face_user: TextView get() = findViewById(R.id.tv_face_user)!!
val Activity.btn_login: Button get() = findViewById(R.id.btn_login)!!
val Activity.et_please_input_password: EditText get() = findViewById(R.id.et_please_input_password)!!
val Activity.face_register_toolbar: Toolbar get() = findViewById(R.id.face_register_toolbar)!!
