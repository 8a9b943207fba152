/*
 * Abstract MivorioActivity base whose subclasses must handle list item clicks.
 */
package com.mivorio.dev660523.app697421;

import android.widget.AdapterView;

public abstract class ActionBarListActivity extends MivorioActivity
        implements AdapterView.OnItemClickListener {

}
