/*
 * Reads the allowed package names once, at construction, into a set. After that, each check is
 * answered from memory plus one package-manager lookup.
 */
package com.ixbelio.android.kral.service

import android.content.Context
import android.content.res.XmlResourceParser
import androidx.annotation.XmlRes

/**
 * Tells KralMediaService which media browser clients may browse its stations: a caller is known
 * when the XML file names its package (`<caller package="..."/>`) and the calling uid owns that
 * package.
 */
class PackageValidator(context: Context, @XmlRes xmlResId: Int) {

    private val packageManager = context.packageManager
    private val allowedPackages: Set<String> = readAllowedPackages(context.resources.getXml(xmlResId))

    /**
     * Both tests must pass, because a name on the list proves nothing by itself; the uid's own
     * packages must include it. An unknown uid gives null, and the == true test turns that into
     * false.
     */
    fun isKnownCaller(callingPackage: String, callingUid: Int): Boolean =
        callingPackage in allowedPackages &&
                packageManager.getPackagesForUid(callingUid)?.contains(callingPackage) == true

    private fun readAllowedPackages(parser: XmlResourceParser): Set<String> {
        val packages = mutableSetOf<String>()
        // use closes the parser whether the loop ends normally or throws.
        parser.use {
            while (it.next() != XmlResourceParser.END_DOCUMENT) {
                if (it.eventType == XmlResourceParser.START_TAG && it.name == "caller") {
                    // A caller tag without a package attribute is skipped. A name listed twice is
                    // kept only once by the set.
                    it.getAttributeValue(null, "package")?.let(packages::add)
                }
            }
        }
        return packages
    }
}
