package com.cyreza.android.Model.UserProject;

public class Project_response {

}
