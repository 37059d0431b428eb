package com.cyreza.android;

/**
 * The date and time screen of a salon booking. It receives the same extras as
 * DateTimeHomeServiceActivity and shows the same layout; without the "homeService" extra a picked
 * slot opens the salon's service page.
 */
public class DateTimeActivity extends DateTimeHomeServiceActivity {
}
