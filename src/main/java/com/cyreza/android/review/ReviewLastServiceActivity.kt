/*
 * Shows a review screen for one finished appointment: it loads the appointment's details by id,
 * lets the user pick one of five ratings and tap reason rows that match that rating's tone, then
 * posts the rating with a comment. onCreate reads the appointment id and starts
 * getAppointmentDetail, whose success sets userId; postReview refuses to send until that has
 * happened. Rating taps go through submitButton to checkActiveRatingStatus, which sets rating and
 * calls insertLayouts to rebuild the reason rows. Row taps go through resetLayout, which redraws
 * every row from listBoolean. The drawable and title lists are parallel and indexed by position,
 * so their order must match the five rating image views and the six reason rows.
 */
package com.cyreza.android.review

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.Log
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import com.cyreza.android.Model.AppointmentDetail.AppointmentDetailResponse
import com.cyreza.android.Model.AppointmentDetail.EmployeesAssign
import com.cyreza.android.Model.Reviews.WriteReviewPost
import com.cyreza.android.Model.Reviews.WriteReviewResponse
import com.cyreza.android.R
import com.cyreza.android.Retrofit.ApiInterface
import com.cyreza.android.Retrofit.ServiceGenerator
import com.cyreza.android.Utility.CyreZaSharedPrefrence
import com.cyreza.android.Utility.Utility
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import de.hdodenhof.circleimageview.CircleImageView
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ReviewLastServiceActivity : AppCompatActivity() {

    lateinit var txtName: TextView
    lateinit var txtTime: TextView
    lateinit var txtServices: TextView
    lateinit var img_profile_pic: ImageView
    /**
     * Set only by a successful getAppointmentDetail; while it is null, postReview shows a toast
     * and sends nothing.
     */
    var userId: String? = null
    /**
     * Read from the launching intent in onCreate and used both to fetch the details and in the
     * posted review.
     */
    var appointmentId: String? = null
    /**
     * -1 means no rating has been chosen yet. After a tap it holds the position plus one, so it
     * runs from 1 (terrible) to 5 (excellent).
     */
    var rating = -1

    /**
     * Indexed by rating position 0 to 4 in the same order as listImage. The selected view gets its
     * entry from this list, and the rest get theirs from listInActive.
     */
    var listActive = listOf(
            R.drawable.ic_terrible_active,
            R.drawable.ic_poor_active,
            R.drawable.ic_average_active,
            R.drawable.ic_good_active,
            R.drawable.ic_excellent_active
    )
    var listInActive = listOf(
            R.drawable.ic_terrible,
            R.drawable.ic_poor,
            R.drawable.ic_average_inactive,
            R.drawable.ic_good_inactive,
            R.drawable.ic_excellent_inactive
    )

    /**
     * Reason rows for positions 0 and 1. Entry i of this list, listBehaviourPoorInActive and
     * listBehaviourPoorTitle describe the same row, so all three must keep six entries in the same
     * order.
     */
    var listBehaviourPoorActive = listOf(
            R.drawable.ic_bad_behaviour_active,
            R.drawable.ic_poor_hygiene_active,
            R.drawable.ic_unskilled_partner_active,
            R.drawable.ic_late_arrival_active,
            R.drawable.ic_incomplete_equipment,
            R.drawable.ic_bad_quality_product_active
    )

    var listBehaviourPoorInActive = listOf(
            R.drawable.ic_bad_behaviour_inactive,
            R.drawable.ic_poor_hygiene_inactive,
            R.drawable.ic_unskilled_partner_inactive,
            R.drawable.ic_late_arrival_inactive,
            R.drawable.ic_incomplete_equipment_inactive,
            R.drawable.ic_bad_quality_product_inactive
    )

    var listBehaviourPoorTitle = listOf(
            "Bad behaviour",
            "Poor hygiene",
            "Unskilled partner",
            "Late arrival",
            "Incomplete equipment",
            "Bad quality product"
    )

    /**
     * Used for position 2. Its drawables match the Good lists; only listBehaviourAverageTitle
     * differs.
     */
    var listBehaviourAverageActive = listOf(
            R.drawable.ic_good_behaviour_active,
            R.drawable.ic_total_hygiene_active,
            R.drawable.ic_skilled_partner_active,
            R.drawable.ic_ontime_arrival_active,
            R.drawable.ic_well_equipped_active,
            R.drawable.ic_good_quality_product_active
    )

    var listBehaviourAverageInActive = listOf(
            R.drawable.ic_good_behaviour_inactive,
            R.drawable.ic_total_hygiene_inactive,
            R.drawable.ic_unskilled_partner_inactive,
            R.drawable.ic_ontime_arrival_inactive,
            R.drawable.ic_well_equipped_inactive,
            R.drawable.ic_good_quality_product_inactive
    )

    var listBehaviourAverageTitle = listOf(
            "Average behaviour",
            "Average hygiene",
            "Average skills",
            "Average arrival",
            "Few tools available",
            "Average products"
    )

    /**
     * Used for positions 3 and 4.
     */
    var listBehaviourGoodActive = listOf(
            R.drawable.ic_good_behaviour_active,
            R.drawable.ic_total_hygiene_active,
            R.drawable.ic_skilled_partner_active,
            R.drawable.ic_ontime_arrival_active,
            R.drawable.ic_well_equipped_active,
            R.drawable.ic_good_quality_product_active
    )

    var listBehaviourGoodInActive = listOf(
            R.drawable.ic_good_behaviour_inactive,
            R.drawable.ic_total_hygiene_inactive,
            R.drawable.ic_unskilled_partner_inactive,
            R.drawable.ic_ontime_arrival_inactive,
            R.drawable.ic_well_equipped_inactive,
            R.drawable.ic_good_quality_product_inactive
    )

    var listBehaviourGoodTitle = listOf(
            "Good behaviour",
            "Total hygiene",
            "Skilled partner",
            "On-time arrival",
            "Well equipped",
            "Good quality product"
    )
    /**
     * The five rating image views, added in onCreate from terrible to excellent so that index i
     * matches listActive[i].
     */
    var listImage: ArrayList<ImageView> = arrayListOf()
    /**
     * One selection flag per reason row on screen. insertLayouts refills it with six false values
     * on every rating change, so reason picks made under an earlier rating are dropped.
     */
    var listBoolean: ArrayList<Boolean> = arrayListOf()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_review_last_service)
        setToolBar()
        val bundle = intent.extras
        // The bundle is forced non-null, so the activity must be started with extras. A missing
        // "appointmentId" key leaves appointmentId null, and that null goes into the detail
        // request.
        appointmentId = bundle!!.getString("appointmentId")
        // Order matters, because checkActiveRatingStatus pairs listImage[i] with listActive[i].
        listImage.add(findViewById(R.id.imageViewTerrible))
        listImage.add(findViewById(R.id.imageViewPoor))
        listImage.add(findViewById(R.id.imageViewAverage))
        listImage.add(findViewById(R.id.imageViewGood))
        listImage.add(findViewById(R.id.imageViewExcellent))
        txtName = findViewById<TextView>(R.id.textView19) //id for name
        txtTime = findViewById<TextView>(R.id.textView18) //id for time
        txtServices = findViewById<TextView>(R.id.textView21) //for services
        img_profile_pic = findViewById<ImageView>(R.id.img_profile_pic) //profile pic
        // Runs asynchronously; until it succeeds, userId is null and submitting is refused.
        getAppointmentDetail()
    }

    private fun setToolBar() {
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        toolbar.setTitleTextColor(Color.WHITE)
        setSupportActionBar(toolbar)
        val actionbar = supportActionBar
        if (actionbar != null) {
            actionbar!!.title = "Partner Assigned"
            actionbar!!.setDisplayHomeAsUpEnabled(true)
            actionbar!!.setDisplayShowHomeEnabled(true)
            Utility.applyFontForToolbarTitle(this)
            // Tapping the navigation icon behaves like the system back button.
            toolbar.setNavigationOnClickListener { onBackPressed() }
        }
    }

    override fun onCreateView(name: String, context: Context, attrs: AttributeSet): View? {
        return super.onCreateView(name, context, attrs)
    }

    override fun onResume() {
        super.onResume()
    }

    /**
     * One click handler serves the submit button and the five rating boxes, told apart by view id.
     * For example, a tap on constraintLayoutGood calls checkActiveRatingStatus(3), which stores
     * rating 4.
     */
    fun submitButton(view: View) {
        Log.e("TAG", "" + view.id)
        when (view.id) {
            R.id.buttonSubmit -> {
                // -1 is the starting value, so submit is blocked until some rating box has been
                // tapped.
                if (rating == -1) {
                    showToast("select rating")
                    return
                } else {
                    var editText=findViewById<EditText>(R.id.editTextComment)
                    // The posted review carries the comment text and the rating from 1 to 5.
                    postReview(editText.text.toString(),rating)
                }
            }
            R.id.constraintLayoutExcellent -> {
                checkActiveRatingStatus(4)
                return
            }
            R.id.constraintLayoutGood -> {
                checkActiveRatingStatus(3)
                return
            }
            R.id.constraintLayoutTerrible -> {
                checkActiveRatingStatus(0)
                return
            }
            R.id.constraintLayoutPoor->{
                checkActiveRatingStatus(1)
                return
            }
            R.id.constraintLayoutAverage->{
                checkActiveRatingStatus(2)
                return
            }
            else ->{
                // Any other id selects position 0, the same as the terrible box.
                checkActiveRatingStatus(0)
            }
        }
    }

    /**
     * Walks all five positions, giving the chosen one its active drawable and the rest their
     * inactive one, and sets rating to pos + 1. A pos outside 0 to 4 activates nothing and leaves
     * rating unchanged. It then rebuilds the reason rows for that position.
     */
    fun checkActiveRatingStatus(pos: Int) {
        for (i in 0 until listActive.size) {
            if (pos == i) {
                listImage[i].setImageResource(listActive[i])
                rating=i+1
            } else {
                listImage[i].setImageResource(listInActive[i])
            }
        }

        insertLayouts(pos)
    }

    /**
     * Clears the reason container and listBoolean, then inflates six fresh rows from the group for
     * ratingPos, all drawn inactive, adding one false flag per row. Position 0 or 1 uses the poor
     * group, 2 the average group, and 3 or 4 the good group; any other value leaves the container
     * empty.
     */
    private fun insertLayouts(ratingPos: Int){
        findViewById<LinearLayout>(R.id.linearBehaviour).removeAllViews()
        listBoolean.clear()
        when (ratingPos) {
            0, 1 -> {
                for (i in 0 until listBehaviourPoorActive.size) {
                    // The flag is added before the listener is created, so listBoolean[i] exists
                    // when row i is tapped.
                    listBoolean.add(false)
                    val inflater1 = getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
                    val layout = inflater1.inflate(R.layout.recycler_reason_list_item, null)
                    val image =  layout.findViewById(R.id.imageViewTerrible) as CircleImageView
                    val textView = layout.findViewById(R.id.textViewTerrible) as TextView
                    val linear =  layout.findViewById<ConstraintLayout>(R.id.constraintLayout4)
                    image.setImageResource(listBehaviourPoorInActive[i])
                    textView.text = listBehaviourPoorTitle[i]
                    // The first tap on a freshly built row always marks it selected. Toggling
                    // starts only with the rows that resetLayout builds.
                    linear.setOnClickListener {
                        listBoolean[i]=true
                        // Each lambda captures its own i and ratingPos, so the tap redraws the
                        // same group.
                        resetLayout(i,ratingPos)
                    }
                    findViewById<LinearLayout>(R.id.linearBehaviour).addView(layout)
                }
            }
            2 -> {
                for (i in 0 until listBehaviourAverageActive.size) {
                    listBoolean.add(false)
                    val inflater1 = getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
                    val layout = inflater1.inflate(R.layout.recycler_reason_list_item, null)
                    val image =  layout.findViewById(R.id.imageViewTerrible) as CircleImageView
                    val textView = layout.findViewById(R.id.textViewTerrible) as TextView
                    val linear =  layout.findViewById<ConstraintLayout>(R.id.constraintLayout4)
                    image.setImageResource(listBehaviourAverageInActive[i])
                    textView.text = listBehaviourAverageTitle[i]
                    linear.setOnClickListener {
                        listBoolean[i]=true
                        resetLayout(i,ratingPos)
                    }
                    findViewById<LinearLayout>(R.id.linearBehaviour).addView(layout)
                }
            }
            3, 4 -> {
                for (i in 0 until listBehaviourGoodActive.size) {
                    listBoolean.add(false)
                    val inflater1 = getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
                    val layout = inflater1.inflate(R.layout.recycler_reason_list_item, null)
                    val image =  layout.findViewById(R.id.imageViewTerrible) as CircleImageView
                    val textView = layout.findViewById(R.id.textViewTerrible) as TextView
                    val linear =  layout.findViewById<ConstraintLayout>(R.id.constraintLayout4)
                    image.setImageResource(listBehaviourGoodInActive[i])
                    textView.text = listBehaviourGoodTitle[i]
                    linear.setOnClickListener {
                        listBoolean[i]=true
                        resetLayout(i,ratingPos)
                    }
                    findViewById<LinearLayout>(R.id.linearBehaviour).addView(layout)
                }
            }
        }
    }

    /**
     * Rebuilds the six rows of the group for ratingPos from scratch, drawing each one active or
     * inactive from listBoolean. It relies on insertLayouts having filled listBoolean with six
     * flags for the same rating. For example, with rating position 2 and only index 1 set to true,
     * the "Average hygiene" row shows its active drawable and the other five show their inactive
     * ones.
     */
    private fun resetLayout(pos:Int,ratingPos: Int){
        findViewById<LinearLayout>(R.id.linearBehaviour).removeAllViews()
        when (ratingPos) {
            0, 1 -> {
                for (i in 0 until listBehaviourPoorInActive.size) {
                    val inflater1 = getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
                    val layout = inflater1.inflate(R.layout.recycler_reason_list_item, null)
                    val image =  layout.findViewById(R.id.imageViewTerrible) as CircleImageView
                    val textView = layout.findViewById(R.id.textViewTerrible) as TextView
                    val linear =  layout.findViewById<ConstraintLayout>(R.id.constraintLayout4)
                    textView.text = listBehaviourPoorTitle[i]
                    linear.setOnClickListener {
                        // Rows built here toggle, so a second tap on a selected row clears it.
                        // Every tap replaces all six views.
                        listBoolean[i]=!listBoolean[i]
                        resetLayout(i,ratingPos)
                    }
                    findViewById<LinearLayout>(R.id.linearBehaviour).addView(layout)
                    if(listBoolean[i]){
                        image.setImageResource(listBehaviourPoorActive[i])
                    }else{
                        image.setImageResource(listBehaviourPoorInActive[i])
                    }

                }
            }
            2 -> {
                for (i in 0 until listBehaviourAverageInActive.size) {
                    val inflater1 = getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
                    val layout = inflater1.inflate(R.layout.recycler_reason_list_item, null)
                    val image =  layout.findViewById(R.id.imageViewTerrible) as CircleImageView
                    val textView = layout.findViewById(R.id.textViewTerrible) as TextView
                    val linear =  layout.findViewById<ConstraintLayout>(R.id.constraintLayout4)
                    textView.text = listBehaviourAverageTitle[i]
                    linear.setOnClickListener {
                        listBoolean[i]=!listBoolean[i]
                        resetLayout(i,ratingPos)
                    }
                    findViewById<LinearLayout>(R.id.linearBehaviour).addView(layout)
                    if(listBoolean[i]){
                        image.setImageResource(listBehaviourAverageActive[i])
                    }else{
                        image.setImageResource(listBehaviourAverageInActive[i])
                    }
                }
            }
            3, 4 -> {
                for (i in 0 until listBehaviourGoodInActive.size) {
                    val inflater1 = getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
                    val layout = inflater1.inflate(R.layout.recycler_reason_list_item, null)
                    val image =  layout.findViewById(R.id.imageViewTerrible) as CircleImageView
                    val textView = layout.findViewById(R.id.textViewTerrible) as TextView
                    val linear =  layout.findViewById<ConstraintLayout>(R.id.constraintLayout4)
                    textView.text = listBehaviourGoodTitle[i]
                    linear.setOnClickListener {
                        listBoolean[i]=!listBoolean[i]
                        resetLayout(i,ratingPos)
                    }
                    findViewById<LinearLayout>(R.id.linearBehaviour).addView(layout)
                    if(listBoolean[i]){
                        image.setImageResource(listBehaviourGoodActive[i])
                    }else{
                        image.setImageResource(listBehaviourGoodInActive[i])
                    }
                }
            }
        }
    }

    /**
     * Sends the review only after the appointment detail has supplied userId. It shows the
     * progress bar and fills a WriteReviewPost with the appointment id, user id, stored access
     * token, comment and rating. It then runs addReview on the io scheduler with results delivered
     * on the main thread, where onResponse or onFailure hides the bar.
     */
    fun postReview(comment: String,rating: Int) {
        if (userId == null) {
            showToast("Appointment detail not loaded, please try again")
            return
        }
        val writeReview = WriteReviewPost()
        var progressBar = findViewById<ProgressBar>(R.id.progressBar)
        progressBar.visibility = View.VISIBLE
        val client = ServiceGenerator.getClient()
        val apiInterface = client?.create(ApiInterface::class.java)
        writeReview.appointmentId = appointmentId
        writeReview.userId = userId
        writeReview.setAccessToken(CyreZaSharedPrefrence.getAccessToken())
        writeReview.text = comment
        writeReview.rating = rating
        try {
            // The try covers only building and subscribing the chain. Errors from the request
            // itself arrive in the error lambda, not in the catch.
            apiInterface!!.addReview(writeReview)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ response ->
                        onResponse(response)
                    }
                    ) { error ->
                        onFailure(
                                error
                        )
                    }
        } catch (e: Exception) {
            Log.e("TAG", "postReview: $e")
        }

    }

    /**
     * Any emitted response counts as success here: the response is not inspected, and the activity
     * closes after the toast.
     */
    private fun onResponse(response: WriteReviewResponse) {
        var progressBar = findViewById<ProgressBar>(R.id.progressBar)
        progressBar.visibility = View.GONE
        showToast("Thank you for provide review");
        finish()
    }

    /**
     * Hides the progress bar and keeps the screen open, so the user can submit again.
     */
    private fun onFailure(t: Throwable) {
        var progressBar = findViewById<ProgressBar>(R.id.progressBar)
        progressBar.visibility = View.GONE
        showToast("fail")
    }

    /**
     * Uses the application context; onResponse calls this just before finish().
     */
    fun showToast(msg: String) {
        Toast.makeText(getApplicationContext(), "" + msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Fetches the appointment by appointmentId with a Retrofit enqueue, whose callbacks Retrofit
     * delivers on the Android main thread, so the views can be set directly. Only a body whose
     * isSuccess is true changes anything; other responses leave the fields unset and userId null.
     */
    private fun getAppointmentDetail() {
        val client = ServiceGenerator.getClient()
        val apiInterface = client.create(ApiInterface::class.java)
        val call = apiInterface.getApptDetail(appointmentId)
        call.enqueue(object : Callback<AppointmentDetailResponse> {
            override fun onResponse(
                    call: Call<AppointmentDetailResponse>,
                    response: Response<AppointmentDetailResponse>
            ) {
                if (response.body()?.isSuccess == true) {
                    val appointmentDetailResponse = response.body()
                    // This assignment is what unblocks postReview.
                    userId = appointmentDetailResponse!!.data.userId
                    // Assumes at least one employee is assigned; only the first one's name and
                    // picture are shown.
                    var employee = appointmentDetailResponse!!.data.employees[0] as EmployeesAssign
                    //for Employee set Detail
                    txtName.text = employee.name
                    // The date and time strings are joined by one space.
                    txtTime.text = appointmentDetailResponse!!.data.startsAtDateString
                            .toString() + " " + appointmentDetailResponse!!.data.startsAtTimeString
                    var services = StringBuilder()
                    // Joins the service names with a comma and no space, with no comma after the
                    // last one. For example, two services "Haircut" and "Shave" give
                    // "Haircut,Shave".
                    for (j in 0 until appointmentDetailResponse!!.data.services.size) {
                        services.append(appointmentDetailResponse!!.data.services[j].name)
                        if (j < appointmentDetailResponse!!.data.services.size - 1) {
                            services.append(",")
                        }
                    }
                    txtServices.text = services
                    try {
                        // Loads the first employee's picture cropped to a circle. An exception
                        // thrown here is only printed, and the text fields filled above stay as
                        // they are.
                        Glide.with(this@ReviewLastServiceActivity).load(appointmentDetailResponse!!.data.employees[0].profilePic)
                                .apply(RequestOptions.circleCropTransform())
                                .into(img_profile_pic)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

            }

            // A network failure only shows a toast. userId stays null, so a later submit shows the
            // not-loaded message.
            override fun onFailure(call: Call<AppointmentDetailResponse>, t: Throwable) {
                showToast("fail")

            }
        })
    }
}
