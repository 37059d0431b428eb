package com.cyreza.android.Model.Notifications;

public class NotiFicationResponse {
}
