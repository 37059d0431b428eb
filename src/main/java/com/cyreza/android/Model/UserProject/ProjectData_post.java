package com.cyreza.android.Model.UserProject;

public class ProjectData_post {

}
