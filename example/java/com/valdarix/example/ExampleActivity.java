package com.valdarix.example;

import android.app.Activity;
import android.os.Bundle;

import com.valdarix.common.VALDARIXConfigure;

/**
 * The example game's main screen: asks for the SDK's permissions and signs the player in.
 */
public class ExampleActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        VALDARIXConfigure.initMainAct(this);
    }
}
