/*
 * Exercises ViewBinder under Robolectric with real layouts. The tests check four things: inflate
 * with attach puts the root into the parent and returns its binding; findBinding climbs from a
 * child view to the binding of its layout; bind returns the existing binding of a root; and bind
 * refuses views not tagged as a known layout.
 */
package app.databinding;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.kingdomcash.earnmoney.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ViewBinderTest {
    private final LayoutInflater inflater = LayoutInflater.from(RuntimeEnvironment.getApplication());

    @Test
    public void inflateBindAndFindReturnTheLayoutsBinding() {
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        // With attach set to true, the parent's first child must be the binding's root.
        FragmentEarnBinding attached = ViewBinder.inflate(inflater, R.layout.fragment_earn, parent, true);
        assertSame(parent.getChildAt(0), attached.getRoot());
        assertSame(attached, ViewBinder.findBinding(attached.recyclerView));

        View plain = inflater.inflate(R.layout.fragment_invite, null);
        FragmentInviteBinding bound = ViewBinder.bind(plain);
        assertSame(plain, bound.getRoot());
        // Binding the same root a second time must return the first binding rather than a new one.
        assertSame(bound, ViewBinder.bind(plain));
    }

    @Test
    public void findBindingStopsAtAnUnboundLayoutRootOnly() {
        FragmentEarnBinding outer = ViewBinder.inflate(inflater, R.layout.fragment_earn, null, false);
        View child = outer.recyclerView;
        // A tag with a slash inside the name is expected not to count as a layout root, so the
        // search must pass over it and reach outer.
        child.setTag("layout/a/b_0");
        assertSame(outer, ViewBinder.findBinding(child));
        // Root tags stop the search with null, whether the folder has a qualifier such as
        // layout-land or is the plain layout folder, even though the mapper knows no layout named
        // row.
        child.setTag("layout-land/row_0");
        assertNull(ViewBinder.findBinding(child));
        child.setTag("layout/row_0");
        assertNull(ViewBinder.findBinding(child));
    }

    @Test
    public void bindRejectsAViewThatIsNoBindingLayout() {
        // Both an untagged view and a tag that names a layout the mapper lacks must throw
        // IllegalArgumentException with "not a binding layout" in its message.
        for (Object tag : new Object[]{null, "layout/unknown_0"}) {
            View view = new View(RuntimeEnvironment.getApplication());
            view.setTag(tag);
            try {
                ViewBinder.bind(view);
                // This is reached only if bind returned. AssertionError is not an
                // IllegalArgumentException, so the catch lets it through and the test fails.
                throw new AssertionError("bound " + tag);
            } catch (IllegalArgumentException expected) {
                assertTrue(expected.getMessage().contains("not a binding layout"));
            }
        }
    }
}
