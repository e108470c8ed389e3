/* Stand-in for the native part of the OAID SDK (the device identifier service is not rebuilt):
 * an empty library, so that the app's System.loadLibrary("msaoaidsec") finds it on this host. */
int msaoaidsec_stand_in;
