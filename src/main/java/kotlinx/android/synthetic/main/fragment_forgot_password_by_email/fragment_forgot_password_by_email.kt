// Stands in for the accessors that the kotlinx.android.synthetic compiler plugin generated for
// res/layout/fragment_forgot_password_by_email.xml (the plugin is gone since Kotlin 1.8): the views ForgotPasswordByEmailFragment uses, by id.
package kotlinx.android.synthetic.main.fragment_forgot_password_by_email

import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.fragment.app.Fragment
import com.ixtalix.btgo.R

val Fragment.account_input: EditText get() = requireView().findViewById(R.id.account_input)
val Fragment.sms_input: EditText get() = requireView().findViewById(R.id.sms_input)
val Fragment.send_sms_btn: Button get() = requireView().findViewById(R.id.send_sms_btn)
val Fragment.password_input: EditText get() = requireView().findViewById(R.id.password_input)
val Fragment.submit_btn: AppCompatButton get() = requireView().findViewById(R.id.submit_btn)
val Fragment.register_btn: TextView get() = requireView().findViewById(R.id.register_btn)
