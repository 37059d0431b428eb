/*
 * Lets the user check a UPI id and then save it, with the submit button's label acting as a
 * two-step state. While the label reads VERIFY UPI ID, a tap sends the typed id to getUpiId. If a
 * customer name comes back, the name is shown and the label becomes CONFIRM. A tap in that state
 * calls setUpiId, which saves the id on the server and in shared preferences and opens
 * ConfirmationActivity. Any edit made while CONFIRM shows returns the screen to the verify step.
 */
package com.cyreza.android.googleSalon

import android.content.Context
import android.content.Intent
import android.graphics.PorterDuff
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.res.ResourcesCompat

import com.cyreza.android.Billupload.ConfirmationActivity
import com.cyreza.android.R
import com.cyreza.android.Retrofit.ApiInterface
import com.cyreza.android.Retrofit.ServiceGenerator
import com.cyreza.android.Utility.CyreZaSharedPrefrence

import kotlinx.android.synthetic.main.activity_upi_setup_new.*

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class UpiSetupActivity : AppCompatActivity() {
    /**
     * Holds the untrimmed id captured when the check is requested, and setUpiId writes its trimmed
     * form to shared preferences once the server accepts the save.
     */
    var str_upiid :String = ""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_upi_setup_new)
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE or WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)

        back_button.setOnClickListener(View.OnClickListener {
            finish()
        })


        // Keeps the button in step with the field: the first edit after a successful check undoes
        // the CONFIRM state, and later edits decide whether the button can be used.
        edt.addTextChangedListener(object :TextWatcher{
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
              if(txt_submit.text =="CONFIRM"){
                  txt_name.visibility = View.GONE
                  txt_regname.visibility = View.GONE
                  txt_name.setText("")
                  edt.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0,0)
                  txt_submit.text = "VERIFY UPI ID"
                  txt_submit.setBackgroundResource(R.drawable.rounded_rect_grey)
              }else{
                  // The button is usable only while the field holds text.
                  if (s.length>0) {
                    txt_submit.setBackgroundResource(R.drawable.rounded_rect_green)
                      txt_submit.isEnabled = true
                }else{
                    txt_submit.setBackgroundResource(R.drawable.rounded_rect_grey)
                      txt_submit.isEnabled = false
                }
              }
            }

            override fun afterTextChanged(s: Editable) {
            }
        })
        // mutate() gives this field its own drawable before tinting, so the green filter does not
        // reach other views that share the same background.
        edt.getBackground().mutate().setColorFilter(resources.getColor(R.color.colorGreen), PorterDuff.Mode.SRC_ATOP);
        edt.onFocusChangeListener = View.OnFocusChangeListener { v, hasFocus ->
            if (hasFocus) {
                textInputLayout.setHintTextAppearance(R.style.TextAppearence);
            } else {
                textInputLayout.setHintTextAppearance(R.style.TextAppearence);
            }
        }

        var font = ResourcesCompat.getFont(applicationContext, R.font.lato_regular)
        edt.setTypeface(font);

        // The label alone decides the action, because it is the only record of whether the current
        // text has already been checked.
        txt_submit.setOnClickListener(View.OnClickListener {
            if(txt_submit.text.toString()=="CONFIRM"){
                txt_submit.hideKeyboard()
                setUpiId()
            }else{
                // Only the blank check trims the text here, and the untrimmed text is what gets
                // sent for the check.
                if(edt.text!=null && edt.text.toString().trim().length>0){
                    (txt_submit as View).hideKeyboard()
                    getUpiId(edt.text.toString())
                    str_upiid =edt.text.toString()
                }else{
                    Toast.makeText(applicationContext,"UPI Id  cannot be blank",Toast.LENGTH_LONG).show()
                }

            }

        })

    }


    /**
     * Hides the soft keyboard through the window token of the view it is called on, and because it
     * is declared inside this activity it can only be used here.
     */
    fun View.hideKeyboard() {
        val inputManager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputManager.hideSoftInputFromWindow(windowToken, 0)
    }

    private fun getUpiId(vpaId:String){
        progressBar.visibility =View.VISIBLE
        val api = ServiceGenerator.getClient().create(ApiInterface::class.java)
        // The request sends the VPA together with the user id and access token read from shared
        // preferences.
        val response = api.getUpiId(GetUpiPost(vpaId,CyreZaSharedPrefrence.getUserId(),CyreZaSharedPrefrence.getAccessToken()))
        response.enqueue(object : Callback<GetUpiResponse> {
            override fun onResponse(call: Call<GetUpiResponse>, response: Response<GetUpiResponse>) {
                if(response.body()?.success == true){

                    progressBar.visibility =View.GONE

                    // A successful reply without a customer name is reported as an invalid id, and
                    // the label stays VERIFY UPI ID.
                    if(response.body()!!.data.customer_name!=null){

                        val customerName = response.body()!!.data.customer_name
                        txt_name.visibility =View.VISIBLE
                        txt_regname.visibility =View.VISIBLE
                        txt_name.setText(customerName)
                        edt.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_badge,0)
                        txt_submit.text ="CONFIRM"
                        txt_submit.setBackgroundResource(R.drawable.rounded_rect_green)
                    }else{
                        Toast.makeText(applicationContext,"Invalid UPI ID", Toast.LENGTH_LONG).show()
                    }

                }else{
                    progressBar.visibility =View.GONE
                    Toast.makeText(applicationContext,"Unable to verify UPI ID", Toast.LENGTH_LONG).show()
                }
            }

            override fun onFailure(call: Call<GetUpiResponse>, t: Throwable) {
                progressBar.visibility =View.GONE
                Toast.makeText(applicationContext,"Connection error", Toast.LENGTH_LONG).show()
            }
        })
        }

    private fun setUpiId(){
        progressBar.visibility =View.VISIBLE
        val api = ServiceGenerator.getClient().create(ApiInterface::class.java)
        // Sends the trimmed field text, which the text watcher keeps equal to the checked id, as a
        // separate argument next to the user id.
        val response = api.setUpiId(CyreZaSharedPrefrence.getUserId(),edt.text.toString().trim())
        response.enqueue(object : Callback<GetUpiUpdateRes> {
            override fun onResponse(call: Call<GetUpiUpdateRes>, response: Response<GetUpiUpdateRes>) {
                if(response.body()?.success == true){

                    progressBar.visibility =View.GONE
                    txt_name.visibility =View.GONE
                    txt_regname.visibility =View.GONE
                    txt_submit.text = "VERIFY UPI ID"
                    // Stored locally only after the server accepts the save.
                    CyreZaSharedPrefrence.setUpiId(str_upiid.trim())
                    edt.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0,0)
                    Toast.makeText(applicationContext,"updated", Toast.LENGTH_LONG).show()
                    // This activity is not finished here, so it stays on the back stack beneath
                    // the confirmation screen.
                    var intent = Intent(this@UpiSetupActivity,ConfirmationActivity::class.java)
                    startActivity(intent)
                }else{
                    progressBar.visibility =View.GONE
                    Toast.makeText(applicationContext,"Unable to save UPI ID", Toast.LENGTH_LONG).show()
                }
            }
            override fun onFailure(call: Call<GetUpiUpdateRes>, t: Throwable) {
                progressBar.visibility =View.GONE
                Toast.makeText(applicationContext,"Connection error", Toast.LENGTH_LONG).show()
            }
        })
    }

    /**
     * Clears the shown name and badge, then finishes directly instead of running the default back
     * handling.
     */
    override fun onBackPressed() {
        txt_name.visibility = View.GONE
        txt_regname.visibility = View.GONE
        txt_name.setText("VERIFY UPI ID")
        edt.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0,0)
        finish()
    }

    private fun isValidUpiId(upiId: String) {
    }
}
