package net.duohuo.magappx.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import net.duohuo.core.annotation.FragmentSchemeName;
import net.duohuo.magapp.R;
import net.duohuo.magappx.circle.show.ShowNewGridFragment;
import net.duohuo.magappx.circle.show.ShowStaggeredVideoFragment;
import net.duohuo.magappx.circle.show.view.ShowTopApplaudFragment;
import net.duohuo.magappx.circle.show.view.ShowTopicNewFragment;
import net.duohuo.magappx.common.base.MagBaseActivity;

/**
 * 单页容器: shows the Fragment named by the extra "fragment" (its class), the other extras being its arguments; the
 * extra "title" is its title.
 */
public class FragmentDisplayActivity extends MagBaseActivity {
    /** The Fragments that a link opens by their @FragmentSchemeName. */
    static final Class<?>[] SCHEME_FRAGMENTS = {ShowStaggeredVideoFragment.class, ShowTopicNewFragment.class, ShowTopApplaudFragment.class,
            ShowNewGridFragment.class};

    /** The Intent that shows the Fragment of a scheme name, or null. */
    public static Intent intentFor(Context context, String schemeName) {
        for (Class<?> c : SCHEME_FRAGMENTS) {
            if (schemeName.equals(c.getAnnotation(FragmentSchemeName.class).value())) {
                return new Intent(context, FragmentDisplayActivity.class).putExtra("fragment", c.getName());
            }
        }
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment_display);
        if (getIntent().hasExtra("title")) {
            setTitle(getIntent().getStringExtra("title"));
        }
        if (savedInstanceState == null) {
            Bundle args = new Bundle(getIntent().getExtras());
            Fragment fragment = getSupportFragmentManager().getFragmentFactory()
                    .instantiate(getClassLoader(), args.getString("fragment"));
            args.remove("fragment");
            fragment.setArguments(args);
            getSupportFragmentManager().beginTransaction().add(R.id.container, fragment).commitNow();
        }
    }
}
