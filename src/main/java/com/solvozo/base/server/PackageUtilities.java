package com.solvozo.base.server;

import com.solvozo.base.shared.internal.VersionInfo;

import java.util.HashSet;
import java.util.Set;

public final class PackageUtilities {

    private PackageUtilities() {
    }

    /**
     * @return a new set of the packages of the classes that registered their version
     */
    public static Set<String> listPackageNames() {
        Set<String> packageNames = new HashSet<>();
        for (Class<?> clazz : VersionInfo.getVersionInfos().keySet()) {
            packageNames.add(clazz.getPackageName());
        }
        return packageNames;
    }
}
