/* Common parent of the ad managers' listener interfaces. */
package com.quatetia.takuad

interface AdStateListener
