/*
 * Checks the password presenter's strength levels on sample strings. Level 1 accepts letters with
 * digits but not letters alone. Level 2 rejects "abc123" but takes "Abcdefg1". Level 3 rejects
 * that one and takes "Abcdef1!".
 */
package com.tuya.smart.login.base.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.Test;

import unnamed.PasswordInputPresenter;

/** The password strength levels the password screen can ask for. */
public class LoginRulesTest extends LoginTestBase {
    @Test
    public void passwordStrength() {
        // The screen, launched with mode 2, serves as both arguments of the presenter.
        PasswordInputActivity screen = launch(PasswordInputActivity.class, new Intent().putExtra("mode", 2));
        PasswordInputPresenter rules = new PasswordInputPresenter(screen, screen);
        assertTrue(rules.matchesStrength("abc123", 1));
        assertFalse(rules.matchesStrength("abcdef", 1));
        assertFalse(rules.matchesStrength("abc123", 2));
        assertTrue(rules.matchesStrength("Abcdefg1", 2));
        assertFalse(rules.matchesStrength("Abcdefg1", 3));
        assertTrue(rules.matchesStrength("Abcdef1!", 3));
    }
}
