package com.dranotia.block2048;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the app's screens. context is the activity itself, so that startActivity on it needs no
 * new-task flag.
 */
public class Menu extends AppCompatActivity {

    Context context = this;
}
