/*
 * Mutable, serializable holder for ten on/off flags, one per user action sensor, that implements
 * the api UserActionSensors interface. The public no-argument constructor seeds every flag from
 * UserActionSensorsDefaults, so a fresh instance has all ten on. Setter-style methods such as
 * click(false) then switch single flags, and the is-methods read them back. The inherited
 * hasActiveSensors and hasComposeActiveSensors build their answers from those getters. Equality,
 * hashing and the string form all cover the same ten fields.
 */
package com.dynatrace.tools.android.dsl;

import com.dynatrace.tools.android.api.UserActionSensorsDefaults;

import java.io.Serializable;
import java.util.Objects;

public class UserActionSensors implements Serializable, com.dynatrace.tools.android.api.UserActionSensors {

    private boolean onClickListener;
    private boolean onItemClickListener;
    private boolean onItemSelectedListener;
    private boolean onMenuItemClickListener;
    private boolean onPageChangeListener;
    private boolean onRefreshListener;
    private boolean onOptionsItemSelected;
    private boolean onComposeClickable;
    private boolean onComposeSwipeable;
    private boolean onComposeSemantics;

    /**
     * Starts with every flag at its default. Since all defaults are true, isClick() and
     * hasActiveSensors() return true until a setter changes them.
     */
    public UserActionSensors() {
        this(UserActionSensorsDefaults.ON_CLICK_LISTENER,
                UserActionSensorsDefaults.ON_ITEM_CLICK_LISTENER,
                UserActionSensorsDefaults.ON_ITEM_SELECTED_LISTENER,
                UserActionSensorsDefaults.ON_MENU_ITEM_CLICK_LISTENER,
                UserActionSensorsDefaults.ON_PAGE_CHANGE_LISTENER,
                UserActionSensorsDefaults.ON_REFRESH_LISTENER,
                UserActionSensorsDefaults.ON_OPTIONS_ITEM_SELECTED,
                UserActionSensorsDefaults.ON_COMPOSE_CLICKABLE,
                UserActionSensorsDefaults.ON_COMPOSE_SWIPEABLE,
                UserActionSensorsDefaults.ON_COMPOSE_SEMANTICS);
    }

    /**
     * Package-private copy constructor that reads the other instance's fields directly and passes
     * them in declaration order, so the copy equals the source. Later changes to either one stay
     * independent, because all fields are primitives. A null argument throws NullPointerException.
     */
    UserActionSensors(UserActionSensors that) {
        this(that.onClickListener, that.onItemClickListener, that.onItemSelectedListener,
                that.onMenuItemClickListener, that.onPageChangeListener, that.onRefreshListener,
                that.onOptionsItemSelected, that.onComposeClickable, that.onComposeSwipeable, that.onComposeSemantics);
    }

    /**
     * Package-private constructor that both other constructors delegate to. The argument order
     * must match the field order at both call sites: all ten are booleans, so a swapped pair would
     * still compile.
     */
    UserActionSensors(final boolean onClickListener,
                      final boolean onItemClickListener,
                      final boolean onItemSelectedListener,
                      final boolean onMenuItemClickListener,
                      final boolean onPageChangeListener,
                      final boolean onRefreshListener,
                      final boolean onOptionsItemSelected,
                      final boolean onComposeClickable,
                      final boolean onComposeSwipeable,
                      final boolean onComposeSemantics) {
        this.onClickListener = onClickListener;
        this.onItemClickListener = onItemClickListener;
        this.onItemSelectedListener = onItemSelectedListener;
        this.onMenuItemClickListener = onMenuItemClickListener;
        this.onPageChangeListener = onPageChangeListener;
        this.onRefreshListener = onRefreshListener;
        this.onOptionsItemSelected = onOptionsItemSelected;
        this.onComposeClickable = onComposeClickable;
        this.onComposeSwipeable = onComposeSwipeable;
        this.onComposeSemantics = onComposeSemantics;
    }

    /**
     * Each setter overwrites one flag and has no other effect. For example, click(false) on a
     * default instance makes isClick() false, while hasActiveSensors() stays true through the six
     * other classic flags.
     */
    public void click(final boolean value) {
        this.onClickListener = value;
    }

    public void itemClick(final boolean value) {
        this.onItemClickListener = value;
    }

    public void itemSelect(final boolean value) {
        this.onItemSelectedListener = value;
    }

    public void menuClick(final boolean value) {
        this.onMenuItemClickListener = value;
    }

    public void pageChange(final boolean value) {
        this.onPageChangeListener = value;
    }

    public void refresh(final boolean value) {
        this.onRefreshListener = value;
    }

    public void optionSelect(final boolean value) {
        this.onOptionsItemSelected = value;
    }

    @Override
    public boolean isClick() {
        return onClickListener;
    }

    @Override
    public boolean isItemClick() {
        return onItemClickListener;
    }

    @Override
    public boolean isItemSelect() {
        return onItemSelectedListener;
    }

    @Override
    public boolean isMenuClick() {
        return onMenuItemClickListener;
    }

    @Override
    public boolean isPageChange() {
        return onPageChangeListener;
    }

    @Override
    public boolean isRefresh() {
        return onRefreshListener;
    }

    @Override
    public boolean isOptionSelect() {
        return onOptionsItemSelected;
    }

    /**
     * The clickable and swipeable setters feed hasComposeActiveSensors. composeSemantics changes
     * only isComposeSemantics, since neither default method reads it.
     */
    public void composeClickable(final boolean composeClickable) {
        this.onComposeClickable = composeClickable;
    }

    public void composeSwipeable(final boolean composeSwipeable) {
        this.onComposeSwipeable = composeSwipeable;
    }

    public void composeSemantics(final boolean composeSemantics) {
        this.onComposeSemantics = composeSemantics;
    }

    @Override
    public boolean isComposeClickable() {
        return onComposeClickable;
    }

    @Override
    public boolean isComposeSwipeable() {
        return onComposeSwipeable;
    }

    @Override
    public boolean isComposeSemantics() {
        return onComposeSemantics;
    }

    /**
     * Hashes all ten flags in field order through Objects.hash. These are the same fields compared
     * in equals, so equal instances share a hash code.
     */
    @Override
    public int hashCode() {
        return Objects.hash(onClickListener, onItemClickListener, onItemSelectedListener, onMenuItemClickListener,
                onPageChangeListener, onRefreshListener, onOptionsItemSelected, onComposeClickable, onComposeSwipeable,
                onComposeSemantics);
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o)
            return true;
        // The instanceof test also rejects null and accepts subclasses. Another type that
        // implements the api interface never compares equal, even with the same flags.
        if (!(o instanceof UserActionSensors))
            return false;

        final UserActionSensors that = (UserActionSensors) o;
        // Equal only when all ten flags match pairwise. A single differing flag, such as
        // onComposeSemantics, makes the result false.
        return onClickListener == that.onClickListener &&
                onItemClickListener == that.onItemClickListener &&
                onItemSelectedListener == that.onItemSelectedListener &&
                onMenuItemClickListener == that.onMenuItemClickListener &&
                onPageChangeListener == that.onPageChangeListener &&
                onRefreshListener == that.onRefreshListener &&
                onOptionsItemSelected == that.onOptionsItemSelected &&
                onComposeClickable == that.onComposeClickable &&
                onComposeSwipeable == that.onComposeSwipeable &&
                onComposeSemantics == that.onComposeSemantics;
    }

    @Override
    public String toString() {
        // Lists every flag by field name in declaration order, giving
        // UserActionSensors{onClickListener=true, ...} for a default instance.
        return "UserActionSensors{" +
                "onClickListener=" + onClickListener +
                ", onItemClickListener=" + onItemClickListener +
                ", onItemSelectedListener=" + onItemSelectedListener +
                ", onMenuItemClickListener=" + onMenuItemClickListener +
                ", onPageChangeListener=" + onPageChangeListener +
                ", onRefreshListener=" + onRefreshListener +
                ", onOptionsItemSelected=" + onOptionsItemSelected +
                ", onComposeClickable=" + onComposeClickable +
                ", onComposeSwipeable=" + onComposeSwipeable +
                ", onComposeSemantics=" + onComposeSemantics +
                '}';
    }
}
