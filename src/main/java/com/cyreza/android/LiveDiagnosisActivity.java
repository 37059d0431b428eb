/*
 * Shows a live video stream from a device in a WebView, saves frames from it as JPEG files on
 * external storage, and lets the user compare a saved frame with a fixed set of hair or scalp
 * reference images. A ViewAnimator moves between three screens: child 0 is the live stream, child
 * 1 shows one chosen capture, and child 2 shows that capture beside a chosen reference tile. The
 * live tab, the "Pic" labels and the reference tiles move between screens with showNext and
 * showPrevious. Capture paths live in listPath and are mirrored as JSON in CyreZaSharedPrefrence,
 * so showPics can rebuild the labels after each capture and on the next launch. A capture starts
 * from the capture button or from a message posted to the handler given to a SignalThread; on
 * Android M and above both paths first check the write-storage permission.
 */
package com.cyreza.android;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewAnimator;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.cyreza.android.Model.diagnosis.DiagnosisImages;
import com.cyreza.android.Utility.CyreZaSharedPrefrence;
import com.cyreza.android.streaming.SignalThread;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class LiveDiagnosisActivity extends AppCompatActivity {

    private static final String TAG = LiveDiagnosisActivity.class.getSimpleName();
    /**
     * Key for the int extra that picks the reference set: 0 (also the default when absent) means
     * hair and 1 means scalp.
     */
    public static final String TYPE = LiveDiagnosisActivity.class.getSimpleName() + ".type";
    /**
     * Request code that onRequestPermissionsResult matches to recognise its own storage permission
     * request.
     */
    private static final int EXTERNAL_STORAGE_PERMISSION = 1995;
    private WebView webView;
    /**
     * Directory that captures are written to; it stays null until the storage permission is known
     * to be granted.
     */
    private File folder;
    /**
     * Saved captures in the order they were taken; an index here matches the "Pic" label with the
     * same number.
     */
    private List<DiagnosisImages> listPath = null;
    private TextView txt_live, txt_title;
    private LinearLayout linear_capture, linear_container, linear_bottom, linear_more, linear_submit, linear_images_, linear_compare, linear_comparision;
    private ViewAnimator view_animator;
    /**
     * Index into listPath of the capture being compared; only a "Pic" label click sets it, and a
     * tile click reads it.
     */
    private int selectedImage = 0;
    private List<Integer> listType;
    /**
     * Label views built by showPics, one per listPath entry at the same index; null until showPics
     * first runs.
     */
    private List<TextView> listTxt;
    /**
     * Reference tile views, one per listType entry at the same index, so a tile position also
     * indexes its drawable.
     */
    private List<LinearLayout> linearList;
    private SignalThread signalThread;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_diagnosis);

        int type = 0;
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            type = bundle.getInt(TYPE);
        }

        txt_title = findViewById(R.id.txt_title);
        txt_title.setText("Diagnosis");
        linear_capture = findViewById(R.id.linear_capture);
        linear_bottom = findViewById(R.id.linear_bottom);
        linear_more = findViewById(R.id.linear_more);
        linear_submit = findViewById(R.id.linear_submit);

        linear_capture.setVisibility(View.VISIBLE);
        linear_bottom.setVisibility(View.GONE);

        webView = (WebView) findViewById(R.id.web_view);
        webView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Consuming ACTION_MOVE stops drags from scrolling the stream inside the WebView,
                // while taps and other events still reach it.
                return (event.getAction() == MotionEvent.ACTION_MOVE) ? true : false;
            }
        });

        view_animator = findViewById(R.id.view_animator);
        linear_compare = findViewById(R.id.linear_compare);
        linear_comparision = findViewById(R.id.linear_comparision);

        LinearLayout linear_back = findViewById(R.id.linear_back);
        linear_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        final Integer[] Hair_images = {R.drawable.ic_hair_health, R.drawable.ic_hair_dry, R.drawable.ic_hair_dull, R.drawable.ic_hair_damaged};
        final Integer[] Scalp_images = {R.drawable.ic_scalp_dandruff, R.drawable.ic_scalp_oily, R.drawable.ic_scalp_sensitive, R.drawable.ic_scalp_hairloss};

        listType = new ArrayList<>();

        // Any other type value leaves listType as the empty list made above, so no reference tiles
        // are built.
        if (type == 0) {
            listType = Arrays.asList(Hair_images);
        } else if (type == 1) {
            listType = Arrays.asList(Scalp_images);
        }

        linear_container = findViewById(R.id.linear_container);
        // Dims the tile row with a translucent black while the live screen shows; a "Pic" click
        // turns it white again.
        linear_container.setBackgroundColor(Color.parseColor("#33000000"));
        linear_container.setEnabled(false);
        linear_container.removeAllViews();
        linearList = new ArrayList<>();


        for (int i = 0; i < listType.size(); i++) {
            // Tiles are inflated with attachToRoot false and added by hand below, so that each one
            // can first get its click handler.
            @SuppressLint("ViewHolder") LinearLayout linear_ = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.layout_diagnosis_img, linear_container, false);
            ImageView imageView = linear_.findViewById(R.id.img_);
            imageView.setImageResource(listType.get(i));


            // Copies the loop index into a final so the click handler remembers which tile it
            // belongs to.
            final int pos = i;
            linear_.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Tiles react only once a capture has been chosen; disabling the container
                    // does not block clicks on its children, so this check is what does.
                    if (view_animator.getDisplayedChild() != 0) {

                        // From the single-capture screen this builds the comparison and slides
                        // forward to child 2; from child 2 it only rebuilds the comparison for the
                        // newly picked tile.
                        if (view_animator.getDisplayedChild() == 1) {
                            txt_title.setText("Compare Result");
                            // Only the clicked tile keeps the highlight, so the loop below clears
                            // every other one.
                            linearList.get(pos).setBackgroundResource(R.drawable.shape_diagnosis_img);

                            for (int index = 0; index < listType.size(); index++) {
                                if (index != pos) {
                                    linearList.get(index).setBackgroundResource(0);
                                }
                            }

                            // The comparison view is rebuilt on each click, so the old pair is
                            // removed first rather than stacked under the new one.
                            linear_comparision.removeAllViews();
                            LinearLayout linear_comparision_ = (LinearLayout) LayoutInflater.from(view.getContext()).inflate(R.layout.inflate_linear_comparision, linear_comparision, false);
                            ImageView imageView = linear_comparision_.findViewById(R.id.img_clicked);

                            // Left side is the capture file picked earlier through selectedImage,
                            // and the right side is the reference drawable for this tile.
                            Glide.with(view.getContext()).load(listPath.get(selectedImage).getPath()).into(imageView);

                            ImageView imageView_stored = linear_comparision_.findViewById(R.id.img_stored);
                            Glide.with(view.getContext()).load(listType.get(pos)).into(imageView_stored);

                            linear_comparision.addView(linear_comparision_);
                            view_animator.setInAnimation(view.getContext(), R.anim.slide_from_right);
                            view_animator.showNext();
                        } else {
                            txt_title.setText("Compare Result");
                            linearList.get(pos).setBackgroundResource(R.drawable.shape_diagnosis_img);

                            for (int index = 0; index < listType.size(); index++) {
                                if (index != pos) {
                                    linearList.get(index).setBackgroundResource(0);
                                }
                            }
                            linear_comparision.removeAllViews();

                            LinearLayout linear_comparision_ = (LinearLayout) LayoutInflater.from(view.getContext()).inflate(R.layout.inflate_linear_comparision, linear_comparision, false);
                            ImageView imageView = linear_comparision_.findViewById(R.id.img_clicked);

                            Glide.with(view.getContext()).load(listPath.get(selectedImage).getPath()).into(imageView);

                            ImageView imageView_stored = linear_comparision_.findViewById(R.id.img_stored);
                            Glide.with(view.getContext()).load(listType.get(pos)).into(imageView_stored);

                            linear_comparision.addView(linear_comparision_);
                        }

                    }
                }
            });

            linearList.add(linear_);
            linear_container.addView(linear_);
        }

        txt_live = findViewById(R.id.txt_live);
        txt_live.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Back to the live screen: the live tab turns red, the capture button shows again
                // and the bottom bar hides.
                txt_live.setBackground(ContextCompat.getDrawable(v.getContext(), R.drawable.shape_diagnosis_red));

                txt_title.setText("Diagnosis");
                linear_capture.setVisibility(View.VISIBLE);
                linear_bottom.setVisibility(View.GONE);

                // From child 2 it takes two showPrevious calls to reach the live screen; each
                // branch also dims the tiles and greys every label.
                if (view_animator.getDisplayedChild() == 2) {
                    linear_container.setBackgroundColor(Color.parseColor("#33000000"));
                    linear_container.setEnabled(false);
                    for (int index = 0; index < linearList.size(); index++) {
                        linearList.get(index).setBackgroundResource(0);
                    }

                    if (listTxt != null) {
                        for (int index = 0; index < listTxt.size(); index++) {
                            listTxt.get(index).setBackground(ContextCompat.getDrawable(v.getContext(), R.drawable.shape_diagnosis_grey));
                        }
                    }


                    view_animator.setInAnimation(v.getContext(), R.anim.slide_from_left);
                    view_animator.showPrevious();
                    view_animator.showPrevious();
                } else if (view_animator.getDisplayedChild() == 1) {
                    linear_container.setBackgroundColor(Color.parseColor("#33000000"));
                    linear_container.setEnabled(false);
                    for (int index = 0; index < linearList.size(); index++) {
                        linearList.get(index).setBackgroundResource(0);
                    }

                    if (listTxt != null) {
                        for (int index = 0; index < listTxt.size(); index++) {
                            listTxt.get(index).setBackground(ContextCompat.getDrawable(v.getContext(), R.drawable.shape_diagnosis_grey));
                        }
                    }

                    view_animator.setInAnimation(v.getContext(), R.anim.slide_from_left);
                    view_animator.showPrevious();
                } else {
                    // Already on the live screen, so the click (re)loads the stream and starts a
                    // signal thread if none is running.
                    setConfiguration();
                }
            }
        });

        txt_live.setBackground(ContextCompat.getDrawable(this, R.drawable.shape_diagnosis_red));
        // Runs the live tab handler once at start-up, so while the animator shows child 0 the
        // stream loads right away.
        txt_live.performClick();
        linear_capture.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // On Android M and above the write-storage permission is checked at run time;
                // older versions grant it at install, so they capture at once.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (checkPermissions()) {
                        captureAndSave();
                    } else {
                        requestPermissions();
                    }
                } else {
                    captureAndSave();
                }
            }
        });

        linear_images_ = (LinearLayout) findViewById(R.id.linear_images_);

        linear_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reuses the live tab handler to go back to the live screen for another capture.
                txt_live.performClick();
            }
        });

        linear_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        // Sets up the capture directory only when the permission is already held; otherwise
        // onRequestPermissionsResult does the same once it is granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkPermissions()) {
                linear_capture.setEnabled(true);
                folder = new File(Environment.getExternalStorageDirectory().getPath(), "com.cyreza.android" + "/" + "images");
                if (!folder.exists()) {
                    // A missing directory means saved paths would point at files that are gone, so
                    // the stored list is cleared before the directory is created.
                    CyreZaSharedPrefrence.setDiagnosisImages(null);
                    folder.mkdirs();
                }

            } else {
                requestPermissions();
            }
        } else {
            folder = new File(Environment.getExternalStorageDirectory().getPath(), "com.cyreza.android" + "/" + "images");
            if (!folder.exists()) {
                CyreZaSharedPrefrence.setDiagnosisImages(null);
                folder.mkdirs();
            }
        }


        // Restores earlier captures from the JSON string; with nothing stored the list starts
        // empty and no labels are built.
        if (CyreZaSharedPrefrence.getDiagnosisImages() == null) {
            listPath = new ArrayList<>();
        } else {
            // Gson needs a TypeToken to keep the element type of the generic list; this local
            // hides the listType field only inside this block.
            Type listType = new TypeToken<ArrayList<DiagnosisImages>>() {
            }.getType();
            listPath = new Gson().fromJson(CyreZaSharedPrefrence.getDiagnosisImages(), listType);
            showPics();
        }
    }

    /**
     * Rebuilds the whole label row from listPath, numbering labels from zero, so label "Pic2"
     * opens listPath entry 2.
     */
    private void showPics() {
        linear_images_.removeAllViews();
        listTxt = new ArrayList<>();
        for (int index = 0; index < listPath.size(); index++) {
            final TextView txt_ = (TextView) LayoutInflater.from(this).inflate(R.layout.inflate_diagnosis_txt, linear_images_, false);
            txt_.setText("Pic" + index);


            final int pos = index;

            // Labels built while the live screen shows start grey; on other screens they keep
            // their layout's own background.
            if (view_animator.getDisplayedChild() == 0) {
                txt_.setBackground(ContextCompat.getDrawable(this, R.drawable.shape_diagnosis_grey));
            }

            txt_.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Picking a capture highlights its label, swaps the capture button for the
                    // bottom bar and enables the tiles on a white background.
                    txt_.setBackground(ContextCompat.getDrawable(view.getContext(), R.drawable.shape_diagnosis_red));
                    linear_capture.setVisibility(View.GONE);
                    linear_bottom.setVisibility(View.VISIBLE);
                    txt_title.setText("Diagnosis");
                    linear_container.setBackgroundColor(ContextCompat.getColor(view.getContext(), R.color.white));
                    linear_container.setEnabled(true);
                    // The single-capture view is rebuilt on each pick, so the last one is removed
                    // before the new image is loaded.
                    linear_compare.removeAllViews();
                    Log.i(TAG, "value in path: " + listPath.get(pos).getPath());
                    ImageView imageView = (ImageView) LayoutInflater.from(view.getContext()).inflate(R.layout.inflate_diagnosis_img, linear_compare, false);
                    Glide.with(view.getContext()).load(listPath.get(pos).getPath()).into(imageView);
                    linear_compare.addView(imageView);

                    selectedImage = pos;

                    // From the live screen this slides forward to child 1; on child 1 it only
                    // re-highlights the labels; from child 2 it clears the tile highlights and
                    // slides back to child 1.
                    if (view_animator.getDisplayedChild() == 0) {
                        txt_live.setBackground(ContextCompat.getDrawable(view.getContext(), R.drawable.shape_diagnosis_grey));
                        view_animator.setInAnimation(LiveDiagnosisActivity.this, R.anim.slide_from_right);
                        view_animator.showNext();
                    } else if (view_animator.getDisplayedChild() == 1) {
                        for (int index = 0; index < listTxt.size(); index++) {
                            if (index != pos) {
                                listTxt.get(index).setBackground(ContextCompat.getDrawable(view.getContext(), R.drawable.shape_diagnosis_grey));
                            }
                        }
                    } else {
                        for (int index = 0; index < linearList.size(); index++) {
                            linearList.get(index).setBackgroundResource(0);
                        }

                        for (int index = 0; index < listTxt.size(); index++) {
                            if (index != pos) {
                                listTxt.get(index).setBackground(ContextCompat.getDrawable(view.getContext(), R.drawable.shape_diagnosis_grey));
                            }
                        }

                        view_animator.setInAnimation(LiveDiagnosisActivity.this, R.anim.slide_from_left);
                        view_animator.showPrevious();
                    }
                }
            });
            linear_images_.addView(txt_);
            listTxt.add(txt_);
        }
    }

    /**
     * Snapshots the WebView, writes it as a JPEG into folder, then records the path and redraws
     * the labels.
     */
    private void captureAndSave() {
        // The toast shows before writing, so it also appears when writing then fails.
        Toast.makeText(LiveDiagnosisActivity.this, "Image Captured!", Toast.LENGTH_SHORT).show();

        Log.i(TAG, "in the captureAndSave");
        webView.setDrawingCacheEnabled(true);
        // Copies the drawing cache into a bitmap of its own so the cache can be switched off again
        // at once.
        Bitmap bitmap = Bitmap.createBitmap(webView.getDrawingCache());
        webView.setDrawingCacheEnabled(false);
        // The file name is the current millisecond count, so a time of 1234567 gives
        // "1234567.jpg"; two captures in the same millisecond would get the same name.
        String timeStamp = String.valueOf(System.currentTimeMillis());
        String fileName = timeStamp + ".jpg";
        String image = folder.getAbsolutePath() + "/" + fileName;

        try {
            FileOutputStream fos = new FileOutputStream(image);
            // JPEG quality 50 on the 0 to 100 scale; the bitmap is recycled once written because
            // only the file is kept.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 50, fos);
            fos.close();
            bitmap.recycle();
        } catch (IOException e) {
            e.printStackTrace();
            // On a write error the method returns before the path is added, so the list and the
            // stored JSON only name files that were written.
            return;
        }
        listPath.add(new DiagnosisImages(image));
        // The whole list is stored again as JSON after each capture so the next launch can restore
        // it.
        CyreZaSharedPrefrence.setDiagnosisImages(new Gson().toJson(listPath));
        showPics();
    }

    private void setConfiguration() {
        webView.loadUrl("http://" + System.getProperty("cyreza.device_host", "127.0.0.1") + ":8196/videostream.asf?user=&pwd=");
        /**
         * handler used to receive message.
         */
        Handler hand = new Handler(new Handler.Callback() {

            // Each message takes a capture under the same permission check as the capture button;
            // returning false lets the Handler's own handleMessage run after it.
            @Override
            public boolean handleMessage(Message msg) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (checkPermissions()) {
                        captureAndSave();
                    } else {
                        requestPermissions();
                    }
                } else {
                    captureAndSave();
                }

                Log.e("handler", msg.toString());
                return false;
            }
        });

        // one signal thread at a time: a new one only when the last has ended
        if (signalThread == null || !signalThread.isAlive()) {
            // The Handler is created in this method, which the live tab click handler calls, so
            // messages posted to it run handleMessage on that thread.
            signalThread = new SignalThread(hand);
            signalThread.startConnect();
        }

        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // signalThread stays null if the live screen never loaded the stream, so the check avoids
        // stopping a thread that was never made.
        if (signalThread != null) {
            signalThread.stopConnect();
        }
    }

    /**
     * Same drawing-cache snapshot as captureAndSave, but for any view, returning a copy that stays
     * valid after the cache is turned off.
     */
    public static Bitmap loadBitmapFromView(View v) {
        v.setDrawingCacheEnabled(true);
        Bitmap bitmap = Bitmap.createBitmap(v.getDrawingCache());
        v.setDrawingCacheEnabled(false);
        return bitmap;
    }

    private boolean checkPermissions() {
        // True only when WRITE_EXTERNAL_STORAGE is granted.
        return PackageManager.PERMISSION_GRANTED == ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private void requestPermissions() {
        // Whether or not a rationale should be shown, the code only logs it and requests the
        // permission in both cases.
        boolean shouldProvideRationale = ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (shouldProvideRationale) {
            Log.i(TAG, "Displaying permission rationale to provide additional context.");
        } else {
            Log.i(TAG, "Requesting permission");
        }
        startPermissionRequest();
    }

    private void startPermissionRequest() {
        Log.i(TAG, "Requesting permission startSmsPermissionRequest");
        // The answer comes back to onRequestPermissionsResult with the request code
        // EXTERNAL_STORAGE_PERMISSION.
        ActivityCompat.requestPermissions(LiveDiagnosisActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, EXTERNAL_STORAGE_PERMISSION);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == EXTERNAL_STORAGE_PERMISSION) {
            // Only one permission is requested, so the first result decides; capture stays
            // disabled unless it was granted.
            if (grantResults.length <= 0) {
                // If user interaction was interrupted, the permission request is cancelled and you
                // receive empty arrays.
                Log.i(TAG, "User interaction was cancelled.");
                linear_capture.setEnabled(false);
            } else if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Log.i(TAG, "on permission granted");
                linear_capture.setEnabled(true);
                // Same directory setup as in onCreate, run here because the permission was missing
                // when onCreate checked it.
                folder = new File(Environment.getExternalStorageDirectory().getPath(), "com.cyreza.android" + "/" + "images");
                if (!folder.exists()) {
                    CyreZaSharedPrefrence.setDiagnosisImages(null);
                    folder.mkdirs();
                }
            } else {
                Log.i(TAG, "on permission denied");
                linear_capture.setEnabled(false);
            }
        }
    }
}
