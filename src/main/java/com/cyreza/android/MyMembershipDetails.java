/*
 * Shows the user's membership from the server: name, credit balance, expiry, free services, credit
 * history and members. It also lets the user add phone contacts as members. onCreate wires the
 * views and listeners and calls fetchDetails, whose callback fills the screen through showDetails
 * and stores usersLeft. Adding members passes a READ_CONTACTS check, then showContacts loads phone
 * numbers into contacts behind an overlay, and addSelectedContacts posts the checked entries and
 * refetches on success. usersLeft and contacts are the state these steps share, and back closes
 * the overlay before leaving the screen.
 */
package com.cyreza.android;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyreza.android.Adapter.AdapterContactList;
import com.cyreza.android.Adapter.AdapterCreditHistory;
import com.cyreza.android.Adapter.AdapterMembershipFreeService;
import com.cyreza.android.Adapter.AdapterSelectedContact;
import com.cyreza.android.Helper.AppConstant;
import com.cyreza.android.Model.MymembershipDetails.AddContact_response;
import com.cyreza.android.Model.MymembershipDetails.AddUserContactNumber_post;
import com.cyreza.android.Model.MymembershipDetails.ContactModel;
import com.cyreza.android.Model.MymembershipDetails.MemberShipDetails_Response;
import com.cyreza.android.Model.MymembershipDetails.MembershipDetailsPost;
import com.cyreza.android.Retrofit.ApiInterface;
import com.cyreza.android.Retrofit.ServiceGenerator;
import com.cyreza.android.Utility.CyreZaSharedPrefrence;
import com.cyreza.android.Utility.Utility;

import java.util.ArrayList;
import java.util.List;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyMembershipDetails extends AppCompatActivity {

    /**
     * Request code linking the permission request in the add-member handler to
     * onRequestPermissionsResult; the two sides must use the same value.
     */
    private static final int CONTACTS_REQUEST = 1201;

    private ProgressBar progress;
    private LinearLayout linear_details, linear_contacts;
    private TextView txt_empty, txt_membership_name, txt_credits, txt_expiry, txt_add_member, txt_add_selected;
    private RecyclerView rec_free_services, rec_credit_history, rec_members, rec_contacts;
    private EditText etxt_search;
    /**
     * Number of members still allowed, copied from the server in showDetails; it stays 0 until the
     * first successful fetch, so the add button refuses until then.
     */
    private int usersLeft = 0;
    /**
     * Every phone entry read by showContacts. addSelectedContacts later scans it for entries whose
     * selected flag is set.
     */
    private List<ContactModel> contacts = new ArrayList<>();
    /**
     * Null until showContacts first runs; the search watcher checks it, so typing before contacts
     * load does nothing.
     */
    private AdapterContactList contactAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_membership_details);

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitleTextColor(Color.WHITE);
        setSupportActionBar(toolbar);
        // setSupportActionBar must run first, otherwise getSupportActionBar would return null
        // here.
        getSupportActionBar().setTitle("My Membership");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        Utility.applyFontForToolbarTitle(this);

        progress = findViewById(R.id.progress);
        linear_details = findViewById(R.id.linear_details);
        linear_contacts = findViewById(R.id.linear_contacts);
        txt_empty = findViewById(R.id.txt_empty);
        txt_membership_name = findViewById(R.id.txt_membership_name);
        txt_credits = findViewById(R.id.txt_credits);
        txt_expiry = findViewById(R.id.txt_expiry);
        txt_add_member = findViewById(R.id.txt_add_member);
        txt_add_selected = findViewById(R.id.txt_add_selected);
        rec_free_services = findViewById(R.id.rec_free_services);
        rec_credit_history = findViewById(R.id.rec_credit_history);
        rec_members = findViewById(R.id.rec_members);
        rec_contacts = findViewById(R.id.rec_contacts);
        etxt_search = findViewById(R.id.etxt_search);

        rec_free_services.setLayoutManager(new LinearLayoutManager(this));
        rec_credit_history.setLayoutManager(new LinearLayoutManager(this));
        rec_members.setLayoutManager(new LinearLayoutManager(this));
        rec_contacts.setLayoutManager(new LinearLayoutManager(this));
        // Turns nested scrolling off for the three detail lists so they do not take part in nested
        // scrolling with a scrolling parent; rec_contacts keeps its own.
        rec_free_services.setNestedScrollingEnabled(false);
        rec_credit_history.setNestedScrollingEnabled(false);
        rec_members.setNestedScrollingEnabled(false);

        txt_add_member.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks run in order. No quota blocks everything, a granted permission opens
                // the list at once, and otherwise the system dialog opens and
                // onRequestPermissionsResult continues. For example, usersLeft of 0 before the
                // first fetch returns shows the toast even when permission is granted.
                if (usersLeft <= 0) {
                    Toast.makeText(MyMembershipDetails.this, "You can not add now", Toast.LENGTH_SHORT).show();
                } else if (ContextCompat.checkSelfPermission(MyMembershipDetails.this, Manifest.permission.READ_CONTACTS)
                        == PackageManager.PERMISSION_GRANTED) {
                    showContacts();
                } else {
                    ActivityCompat.requestPermissions(MyMembershipDetails.this,
                            new String[]{Manifest.permission.READ_CONTACTS}, CONTACTS_REQUEST);
                }
            }
        });
        txt_add_selected.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addSelectedContacts();
            }
        });
        etxt_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each change re-filters the adapter with the whole current text, not just the
                // typed characters.
                if (contactAdapter != null)
                    contactAdapter.filter(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // Loading starts once per creation; the only other call to fetchDetails is after members
        // are added.
        fetchDetails();
    }

    private void fetchDetails() {
        // The spinner shows for every call, including the refetch after adding members, and both
        // callbacks hide it again.
        progress.setVisibility(View.VISIBLE);
        MembershipDetailsPost post = new MembershipDetailsPost();
        post.setUserId(CyreZaSharedPrefrence.getUserId());
        post.setAccessToken(CyreZaSharedPrefrence.getAccessToken());
        ServiceGenerator.getClient().create(ApiInterface.class).getMemberShipDetails(post).enqueue(new Callback<MemberShipDetails_Response>() {
            @Override
            public void onResponse(Call<MemberShipDetails_Response> call, Response<MemberShipDetails_Response> response) {
                progress.setVisibility(View.GONE);
                // All four checks must pass. An HTTP error, null body, success false or null data
                // all fall through to the empty state instead of being dereferenced.
                if (response.isSuccessful() && response.body() != null && response.body().isSuccess()
                        && response.body().getData() != null) {
                    showDetails(response.body().getData());
                } else {
                    // Hiding linear_details matters on a refetch, where it may still show data
                    // from an earlier success.
                    linear_details.setVisibility(View.GONE);
                    txt_empty.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(Call<MemberShipDetails_Response> call, Throwable t) {
                // A network or parsing failure ends in the same empty state as a bad response.
                progress.setVisibility(View.GONE);
                linear_details.setVisibility(View.GONE);
                txt_empty.setVisibility(View.VISIBLE);
            }
        });
    }

    private void showDetails(MemberShipDetails_Response.Data data) {
        txt_empty.setVisibility(View.GONE);
        linear_details.setVisibility(View.VISIBLE);
        // Closes the contacts overlay, so the refetch after adding members returns to the detail
        // view.
        linear_contacts.setVisibility(View.GONE);
        // Stored before the button text and the later click checks use it; for example, 3 gives
        // "Add Members (3 left)".
        usersLeft = data.getUsersLeft();
        txt_membership_name.setText(data.getName());
        // The int cast drops any fraction, so a credit of 149.9 shows as 149 after the currency
        // symbol.
        txt_credits.setText("Balance: " + AppConstant.CURRENCY + (int) data.getCredits());
        // A null expiry hides the row instead of showing "Expiry: null".
        if (data.getExpiry() != null) {
            txt_expiry.setVisibility(View.VISIBLE);
            txt_expiry.setText("Expiry: " + data.getExpiry());
        } else {
            txt_expiry.setVisibility(View.GONE);
        }
        txt_add_member.setText("Add Members (" + usersLeft + " left)");
        // Each list gets an adapter only when present; a null list leaves that RecyclerView's
        // earlier adapter, if any, in place.
        if (data.getFreeServices() != null)
            rec_free_services.setAdapter(new AdapterMembershipFreeService(this, data.getFreeServices()));
        if (data.getCreditHistory() != null)
            rec_credit_history.setAdapter(new AdapterCreditHistory(this, data.getCreditHistory()));
        if (data.getMembers() != null)
            rec_members.setAdapter(new AdapterSelectedContact(this, data.getMembers()));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Continues only for the contacts request when the first result is a grant. A denial or a
        // cancelled dialog with empty grantResults does nothing, so the user must tap again.
        if (requestCode == CONTACTS_REQUEST && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            showContacts();
        }
    }

    private void showContacts() {
        // Cleared first so that opening the list again does not duplicate entries.
        contacts.clear();
        // Queries phone rows rather than people, so a contact with two numbers gives two entries,
        // sorted by display name ascending. The projection order fixes the column indexes 0, 1 and
        // 2 read below.
        Cursor cursor = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                new String[]{ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                        ContactsContract.CommonDataKinds.Phone.NUMBER,
                        ContactsContract.CommonDataKinds.Phone.PHOTO_URI},
                null, null, ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME + " ASC");
        // The query can return null; the overlay then opens with an empty list.
        if (cursor != null) {
            while (cursor.moveToNext()) {
                ContactModel contact = new ContactModel();
                // A null name or number becomes an empty string, and spaces are removed from
                // numbers, so "12 34 56" becomes "123456"; the photo URI may stay null.
                contact.setName(cursor.getString(0) != null ? cursor.getString(0) : "");
                contact.setMobileNumber(cursor.getString(1) != null ? cursor.getString(1).replace(" ", "") : "");
                contact.setPhotoURI(cursor.getString(2));
                contacts.add(contact);
            }
            // Closed once all rows are read, which releases the cursor.
            cursor.close();
        }
        // The adapter gets a new list holding the same ContactModel objects. Changes to that list
        // leave contacts untouched, but a selected flag set on an item is the one
        // addSelectedContacts reads. usersLeft is passed as it stands at this moment.
        contactAdapter = new AdapterContactList(this, new ArrayList<>(contacts), usersLeft);
        rec_contacts.setAdapter(contactAdapter);
        // Clears any earlier query; the text watcher then passes an empty string to the new
        // adapter.
        etxt_search.setText("");
        linear_contacts.setVisibility(View.VISIBLE);
    }

    private void addSelectedContacts() {
        List<ContactModel> selected = new ArrayList<>();
        // Scans the full contacts list rather than any filtered view, so every checked entry
        // counts whatever the search text is.
        for (ContactModel contact : contacts) {
            if (contact.isSelected())
                selected.add(contact);
        }
        // Also covers the case where the contacts list was never loaded, since contacts is then
        // empty.
        if (selected.size() == 0) {
            Toast.makeText(this, "Select a contact", Toast.LENGTH_SHORT).show();
            return;
        }
        progress.setVisibility(View.VISIBLE);
        AddUserContactNumber_post post = new AddUserContactNumber_post();
        post.setUserId(CyreZaSharedPrefrence.getUserId());
        post.setAccessToken(CyreZaSharedPrefrence.getAccessToken());
        post.setContacts(selected);
        ServiceGenerator.getClient().create(ApiInterface.class).addMemberShipContact(post).enqueue(new Callback<AddContact_response>() {
            @Override
            public void onResponse(Call<AddContact_response> call, Response<AddContact_response> response) {
                progress.setVisibility(View.GONE);
                if (response.isSuccessful() && response.body() != null && response.body().isSuccess()) {
                    Toast.makeText(MyMembershipDetails.this, "Members added", Toast.LENGTH_SHORT).show();
                    // The refetch refreshes usersLeft and the member list, and showDetails hides
                    // the contacts overlay.
                    fetchDetails();
                } else {
                    // Uses the server's message when there is one; on an HTTP error Retrofit's
                    // body() is null, so the generic text is shown.
                    String msg = response.body() != null && response.body().getMessage() != null ? response.body().getMessage() : "Could not add members";
                    Toast.makeText(MyMembershipDetails.this, msg, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<AddContact_response> call, Throwable t) {
                progress.setVisibility(View.GONE);
                Toast.makeText(MyMembershipDetails.this, "Can't connect right now.", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back closes the contacts overlay first and only then leaves; the toolbar up button takes
        // the same path through onOptionsItemSelected.
        if (linear_contacts.getVisibility() == View.VISIBLE) {
            linear_contacts.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with ViewPumpContextWrapper, so view inflation in this activity
        // goes through ViewPump's interceptors.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }
}
