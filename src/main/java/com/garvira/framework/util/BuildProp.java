/*
 * Loads the system build.prop file, found under Environment.getRootDirectory(), into a Properties
 * object when constructed.
 */
package com.garvira.framework.util;

import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Properties;

public final class BuildProp {

    final Properties properties;

    BuildProp() throws IOException {
        this.properties = new Properties();
        // try-with-resources closes the stream even when load fails; an unreadable file surfaces
        // as the constructor's IOException.
        try (FileInputStream in = new FileInputStream(new File(Environment.getRootDirectory(), "build.prop"))) {
            this.properties.load(in);
        }
    }
}
