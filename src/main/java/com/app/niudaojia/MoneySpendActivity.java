/*
 * Screen that only inflates activity_money_spend, with no logic of its own.
 */
package com.app.niudaojia;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public class MoneySpendActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_money_spend);
    }
}
