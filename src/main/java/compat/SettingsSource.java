/*
 * Wraps one untyped source object and serves several unrelated interfaces, and each method casts
 * source to the type it needs. A Context is used for reading flag overrides, an AnalyticsLogger
 * for events, Resources for wrapping resources, a SettingsV2 for parsing, and a Supplier of a
 * Clock for building a transport context. Which methods work depends on the constructor argument,
 * since a source of the wrong type fails with a ClassCastException. The int constructor instead
 * seeds source with an empty collection or Bundle chosen by the code.
 */
package compat;

import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.Log;

import imageoptions.LayoutHelper;

import imageresource.ConfigResources;

import analytics.AnalyticsLogger;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import imageloader.ResourcesLoader;

import org.json.JSONException;
import org.json.JSONObject;

import phenotype.AbsentOptional;
import phenotype.ConfigSource;
import phenotype.OptionalValue;
import phenotype.OverrideMap;
import phenotype.PhenotypeFlags;
import phenotype.PresentOptional;

import factory.ConfigFactory;
import inject.Supplier;
import events.ConfigCallback;
import time.Clock;
import app.dispatch.BackendConfig;
import app.dispatch.TransportContext;
import app.dispatch.BackendConfigSpecImpl.ConfigBuilder;
import priority.Priority;
import settings.SettingsResult;
import settingsparse.SettingsV2;
import settingsjson.SettingsV3;

public class SettingsSource implements ConfigFactory, Supplier, ConfigSource, ConfigCallback {
    /**
     * Set once by a constructor; its runtime type decides which methods can be called.
     */
    public final Object source;

    public SettingsSource(Object obj) {
        this.source = obj;
    }

    @Override
    public Object getOverrides() {
        Context context = (Context) this.source;
        Object lock = PhenotypeFlags.lock;
        String str = Build.TYPE;
        String str2 = Build.TAGS;
        // Overrides are read only on eng or userdebug builds whose tags include dev-keys or
        // test-keys. Any other build returns an absent value without touching disk.
        if (!str.equals("eng") && !str.equals("userdebug")) {
            return AbsentOptional.INSTANCE;
        }
        if (!str2.contains("dev-keys") && !str2.contains("test-keys")) {
            return AbsentOptional.INSTANCE;
        }
        // The file lives in device-protected storage, so a context that already is
        // device-protected is used as it is.
        Context createDeviceProtectedStorageContext = context.isDeviceProtectedStorage() ? context : context.createDeviceProtectedStorageContext();
        // Disk reads and writes are allowed for this thread while the file is read. The finally
        // block restores the previous policy on every exit path, including thrown errors.
        StrictMode.ThreadPolicy allowThreadDiskReads = StrictMode.allowThreadDiskReads();
        try {
            StrictMode.allowThreadDiskWrites();
            OptionalValue optionalValue = AbsentOptional.INSTANCE;
            File file = null;
            try {
                file = new File(createDeviceProtectedStorageContext.getDir("phenotype_hermetic", 0), "overrides.txt");
            } catch (RuntimeException e) {
                // A missing data directory is logged and then handled like an absent file.
                Log.e("HermeticFileOverrides", "no data dir", e);
            }
            if (file != null && file.exists()) {
                optionalValue = new PresentOptional<>(file);
            }
            if (optionalValue.isPresent()) {
                File file2 = (File) optionalValue.get();
                try {
                    BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(new FileInputStream(file2)));
                    try {
                        HashMap hashMap = new HashMap();
                        HashMap hashMap2 = new HashMap();
                        while (true) {
                            String readLine = bufferedReader.readLine();
                            if (readLine != null) {
                                // Each line must hold a key, a flag name and a value separated by
                                // spaces, and the limit of 3 keeps further spaces inside the
                                // value. Example: 'grp my%20flag a b' gives key 'grp', flag 'my
                                // flag' and value 'a b'. Lines with fewer parts are logged and
                                // skipped.
                                String[] split = readLine.split(" ", 3);
                                if (split.length != 3) {
                                    Log.e("HermeticFileOverrides", "Invalid: ".concat(readLine));
                                } else {
                                    String str3 = new String(split[0]);
                                    String decode = Uri.decode(new String(split[1]));
                                    // Decoded values are cached by their raw text, so repeated
                                    // values reuse one decoded string. A result is cached only if
                                    // it is shorter than 1024 characters or if decoding returned
                                    // the very same string object.
                                    String str4 = (String) hashMap2.get(split[2]);
                                    if (str4 == null) {
                                        String str5 = new String(split[2]);
                                        str4 = Uri.decode(str5);
                                        if (str4.length() < 1024 || str4 == str5) {
                                            hashMap2.put(str5, str4);
                                        }
                                    }
                                    // The outer map groups flags by the first field. A later line
                                    // with the same key and flag overwrites the earlier value.
                                    if (!hashMap.containsKey(str3)) {
                                        hashMap.put(str3, new HashMap());
                                    }
                                    ((Map) hashMap.get(str3)).put(decode, str4);
                                }
                            } else {
                                String valueOf = String.valueOf(file2);
                                Log.i("HermeticFileOverrides", new StringBuilder(valueOf.length() + 7).append("Parsed ").append(valueOf).toString());
                                OverrideMap overrideMap = new OverrideMap(hashMap);
                                // The reader is closed here at a normal end of file, and in the
                                // catch below on failure, which rethrows the original error.
                                bufferedReader.close();
                                return new PresentOptional(overrideMap);
                            }
                        }
                    } catch (Throwable e) {
                        try {
                            bufferedReader.close();
                        } catch (Throwable ignored) {
                        }
                        throw e;
                    }
                } catch (IOException e) {
                    // I/O failures, including a file that vanishes before opening, surface as an
                    // unchecked RuntimeException.
                    throw new RuntimeException(e);
                }
            } else {
                return AbsentOptional.INSTANCE;
            }
        } finally {
            StrictMode.setThreadPolicy(allowThreadDiskReads);
        }
    }

    /**
     * Forwards to the AnalyticsLogger source with the fixed first argument clx.
     */
    @Override
    public void logEvent(String str, Bundle bundle) {
        ((AnalyticsLogger) this.source).logEvent("clx", str, bundle);
    }

    @Override
    public ConfigResources wrapResources(ConfigResources resourceSource, LayoutHelper layoutHelper) {
        // Only source, cast to Resources, and the given resource source are passed on to
        // ResourcesLoader.wrap.
        return ResourcesLoader.wrap((Resources) this.source, resourceSource);
    }

    /**
     * Behaves like the Object constructor, but overload resolution picks it for Resources
     * arguments.
     */
    public SettingsSource(Resources resources) {
        this.source = resources;
    }

    public SettingsResult parseSettings(JSONObject json) throws JSONException {
        // A settings_version of 3 selects SettingsV3, and any other version selects SettingsV2.
        // getInt throws JSONException when the key is missing or not a number, and source must be
        // a SettingsV2.
        return ((json.getInt("settings_version") != 3 ? new SettingsV2() : new SettingsV3()).parse((SettingsV2) this.source, json));
    }

    @Override
    public Object get() {
        // source must supply the Clock. A null clock is caught only at the end, with a
        // NullPointerException, after every priority config is built.
        Clock clock = (Clock) ((Supplier) this.source).get();
        HashMap hashMap = new HashMap();
        Priority priority = Priority.DEFAULT;
        BackendConfig.BackendConfigSpec.BackendConfigBuilder defaultConfig = BackendConfig.BackendConfigSpec.builder();
        // DEFAULT gets a delay of 30000 and a max delay of 86400000, with no flags set here.
        defaultConfig.setDelay(30000L);
        defaultConfig.setMaxDelay(86400000L);
        hashMap.put(priority, defaultConfig.build());
        Priority priority2 = Priority.HIGHEST;
        BackendConfig.BackendConfigSpec.BackendConfigBuilder highestConfig = BackendConfig.BackendConfigSpec.builder();
        // HIGHEST gets a much shorter delay of 1000 with the same max delay.
        highestConfig.setDelay(1000L);
        highestConfig.setMaxDelay(86400000L);
        hashMap.put(priority2, highestConfig.build());
        Priority priority3 = Priority.VERY_LOW;
        BackendConfig.BackendConfigSpec.BackendConfigBuilder veryLowConfig = BackendConfig.BackendConfigSpec.builder();
        // VERY_LOW uses 86400000 for both delay and max delay, and below it also gets the
        // NETWORK_UNMETERED and DEVICE_IDLE flags.
        veryLowConfig.setDelay(86400000L);
        veryLowConfig.setMaxDelay(86400000L);
        BackendConfig.ConfigFlag[] configFlagArr =
                {BackendConfig.ConfigFlag.NETWORK_UNMETERED, BackendConfig.ConfigFlag.DEVICE_IDLE};
        Set unmodifiableSet = Collections.unmodifiableSet(new HashSet(Arrays.asList(configFlagArr)));
        // Flags are assigned straight on the builder implementation, so the object returned by
        // builder() must be a ConfigBuilder.
        ConfigBuilder builder = (ConfigBuilder) veryLowConfig;
        if (unmodifiableSet == null) {
            throw new NullPointerException("Null flags");
        }
        builder.flags = unmodifiableSet;
        hashMap.put(priority3, veryLowConfig.build());
        if (clock != null) {
            Set<Priority> keySet = hashMap.keySet();
            // The map must have at least as many keys as Priority has constants, otherwise this
            // throws IllegalStateException. With three entries, that holds only if Priority has at
            // most three values.
            if (keySet.size() >= Priority.values().length) {
                new HashMap();
                return new TransportContext(clock, hashMap);
            }
            throw new IllegalStateException("Not all priorities have been configured");
        }
        throw new NullPointerException("missing required property: clock");
    }

    public SettingsSource(int flags) {
        // Picks an empty container by code: 4 gives a HashMap, 5 a Bundle, 8 a LinkedHashSet, and
        // any other value an ArrayDeque.
        if (flags != 4) {
            if (flags != 5) {
                if (flags != 8) {
                    this.source = new ArrayDeque();
                    return;
                } else {
                    this.source = new LinkedHashSet();
                    return;
                }
            } else {
                this.source = new Bundle();
                return;
            }
        } else {
            this.source = new HashMap();
        }
    }
}
