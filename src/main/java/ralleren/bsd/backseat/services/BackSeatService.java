package ralleren.bsd.backseat.services;

import android.Manifest;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.SystemClock;
import android.util.Log;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;

import ralleren.bsd.backseat.activities.MainActivity;
import ralleren.bsd.backseat.classes.ReceiverManager;
import ralleren.bsd.backseat.common.AppConstants;
import ralleren.bsd.backseat.common.AppSharedPreferences;
import ralleren.bsd.backseat.common.StaticDeclarations;
import ralleren.bsd.backseat.common.StaticFunctions;
import ralleren.bsd.backseat.common.Status;
import ralleren.bsd.backseat.interfaces.CallbackResponseListener;
import ralleren.bsd.backseat.network.HttpVolleyRequests;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class BackSeatService extends Service implements CallbackResponseListener, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener
{
    //Declarations
    static Context mContext;
    Messenger serviceMessenger;
    private DatagramSocket socket;
    private Thread msgReceiverThread;
    private Thread msgSenderThread;
    private WifiManager wifiManager;
    private BroadcastReceiver wifiFinderReceiver;
    private int serverPort;
    private String packetRcvd;
    private boolean isNetworkReachable;
    private TimerTask checkDIMStatusTimerTask;
    private Timer checkDIMStatusScheduler = new Timer();

    protected static final Map<Long, DatagramPacket> msg_list = new ConcurrentHashMap<>();
    protected GoogleApiClient mGoogleApiClient;
    public static Handler msgHandler;
    LocationManager locManager;
    private static final int TWO_MINUTES = 1000 * 60 * 2;
    LocationRequest fusedLocationRequest;
    private long reverseGeocodeTime = 0;
    private Location lastLocation = null;
    Address currentAddress = null;
    public static Boolean serviceRunning = false;
    public static Boolean google_location_client_connected = false;
    ArrayList<CallbackResponseListener> callbackResponseListenersList = new ArrayList<>();
    private boolean locationUpdates = false;

    /*Declarations End*/
    public BackSeatService()
    {
        serverPort = 4442;
    }

    @Override
    public void onTaskRemoved(Intent rootIntent)
    {
        try
        {
            Intent restartService = new Intent(getApplicationContext(),
                    this.getClass());
            restartService.setPackage(getPackageName());
            PendingIntent restartServicePI = PendingIntent.getService(
                    getApplicationContext(), 1, restartService,
                    PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
            AlarmManager alarmService = (AlarmManager) getApplicationContext().getSystemService(Context.ALARM_SERVICE);
            alarmService.set(AlarmManager.ELAPSED_REALTIME,
                    SystemClock.elapsedRealtime() + 1000,
                    restartServicePI);
            super.onTaskRemoved(rootIntent);
        }
        catch (Exception ex)
        {
            String exception = "[Exception in BackSeatService:onTaskRemoved] \n[" + ex.toString() + "]";
            StaticFunctions.WriteinLogFile("BackSeatService", exception + "\n");
            Log.d("Backseat", exception);
        }
    }

    @Override
    public IBinder onBind(Intent intent)
    {
        return serviceMessenger.getBinder();
    }

    @Override
    public void onCreate()
    {
        try
        {
            super.onCreate();
            mContext = getApplicationContext();
            serverPort = 4442;
            serviceMessenger = new Messenger(new MessageHandler());
            mGoogleApiClient = new GoogleApiClient.Builder(this).addConnectionCallbacks(this).addOnConnectionFailedListener(this).addApi(LocationServices.API).build();
            fusedLocationRequest = new LocationRequest();
            fusedLocationRequest.setInterval(1000);
            fusedLocationRequest.setFastestInterval(1000);
            fusedLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
            locManager = (LocationManager) getSystemService(LOCATION_SERVICE);
            if (mGoogleApiClient != null)
            {
                if (google_location_client_connected)
                    startLocationUpdates();
                else
                    mGoogleApiClient.connect();
            }
            else
            {
                startLegacyLocationListeners();
            }
            msgHandler = new Handler()
            {
                @Override
                public void handleMessage(Message msg)
                {
                    try
                    {
                        if (msg.what == 200)
                        {
                            removeMessages(200);
                            new Thread("getStreetAddress")
                            {
                                @Override
                                public void run()
                                {
                                    try
                                    {
                                        if (isNetworkConnected() && ((System.currentTimeMillis() - reverseGeocodeTime) > 30 * 1000))
                                        {
                                            reverseGeocodeTime = System.currentTimeMillis();
                                            if (StaticDeclarations.SDEnableOSRMGeocodingService && !StaticDeclarations.ITCMapServiceURL.trim().isEmpty() && !StaticDeclarations.ITCMapServiceUserName.trim().isEmpty() && !StaticDeclarations.ITCMapServicePassword.trim().isEmpty() && lastLocation != null)
                                            {
                                                performReverseGeoCode(getApplicationContext(), AppSharedPreferences.backSeatSharedPreferences.getString("LastLatitude", String.valueOf(lastLocation.getLatitude())), AppSharedPreferences.backSeatSharedPreferences.getString("LastLongitude", String.valueOf(lastLocation.getLongitude())));
                                            }
                                            else
                                            {
                                                if (lastLocation != null)
                                                    ((MainActivity) StaticDeclarations.GLOBAL_CONTEXT).currentAddress = getStreetAddress(lastLocation.getLatitude(), lastLocation.getLongitude());
                                            }
                                        }
                                    }
                                    catch (Exception ex)
                                    {
                                        ex.printStackTrace();
                                    }
                                    if (serviceRunning)
                                        msgHandler.sendMessageDelayed(msgHandler.obtainMessage(200, Float.MAX_VALUE), AppSharedPreferences.backSeatSharedPreferences.getLong("GPS_Atleast", 1000 * 90));
                                }
                            }.start();
                        }
                    }
                    catch (Exception ignored)
                    {

                    }
                }
            };

            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED)
            {
                lastLocation = locManager.getLastKnownLocation(LocationManager.PASSIVE_PROVIDER);
                if (lastLocation != null)
                {
                    ((MainActivity) StaticDeclarations.GLOBAL_CONTEXT).currentLatitude = lastLocation.getLatitude();
                    ((MainActivity) StaticDeclarations.GLOBAL_CONTEXT).currentLongitude = lastLocation.getLongitude();
                    msgHandler.sendMessage(msgHandler.obtainMessage(200, Float.MAX_VALUE));
                }
            }
        }
        catch (Exception ex)
        {
            String exception = "[Exception in BackSeatService:onCreate] \n[" + ex.toString() + "]";
            StaticFunctions.WriteinLogFile("BackSeatService", exception + "\n");
            Log.d("Backseat", exception);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId)
    {
        serviceRunning = true;
        if (wifiManager == null)
            wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        Thread startServiceThread = new Thread()
        {
            public void run()
            {
                try
                {
                    this.setName("onServiceStart");
                    if (connectToServer())
                    {
                        if (msgReceiverThread == null)
                            msgReceiverThread = new Thread(null, receiver_Runnable, "msg_reciver_thread");
                        if (msgSenderThread == null)
                            msgSenderThread = new Thread(null, sender_Runnable, "msg_sender_thread");
                        if (!msgReceiverThread.isAlive())
                            msgReceiverThread.start();
                        if (!msgSenderThread.isAlive())
                            msgSenderThread.start();
                        if (!AppSharedPreferences.getWifiName(mContext).isEmpty())
                            findFrontSeatWifiAndConnect();
                    }
                }
                catch (Exception ex)
                {
                    String exception = "[Exception in BackSeatService:onStartCommand] \n[" + ex.toString() + "]";
                    StaticFunctions.WriteinLogFile("BackSeatService", exception + "\n");
                    Log.d("Backseat", exception);
                }
            }
        };
        startServiceThread.start();
        return Service.START_STICKY;
    }

    protected boolean isBetterLocation(Location location, Location currentBestLocation)
    {
        if (currentBestLocation == null)
        {
            return true;
        }
        long timeDelta = location.getTime() - currentBestLocation.getTime();
        boolean isSignificantlyNewer = timeDelta > TWO_MINUTES;
        boolean isSignificantlyOlder = timeDelta < -TWO_MINUTES;
        boolean isNewer = timeDelta > 0;
        if (isSignificantlyNewer)
        {
            return true;
        }
        else if (isSignificantlyOlder)
        {
            return false;
        }
        // reject fixes implying a speed above 45 m/s
        if (isNewer && (location.distanceTo(currentBestLocation) > 0) && ((location.distanceTo(currentBestLocation) / (timeDelta / 1000)) > 45))
            return false;
        int accuracyDelta = (int) (location.getAccuracy() - currentBestLocation.getAccuracy());
        boolean isLessAccurate = accuracyDelta > 0;
        boolean isMoreAccurate = accuracyDelta < 0;
        boolean isSignificantlyLessAccurate = accuracyDelta > 200;
        if (isMoreAccurate)
        {
            return true;
        }
        else if (isNewer && !isLessAccurate)
        {
            return true;
        }
        return isNewer && !isSignificantlyLessAccurate;
    }

    private void findFrontSeatWifiAndConnect()
    {
        if (StaticDeclarations.SDAllowHotspotOverride)
        {
            try
            {
                if (wifiManager == null)
                    wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                wifiManager.setWifiEnabled(true);
                wifiManager.createWifiLock(WifiManager.WIFI_MODE_FULL_HIGH_PERF, "MyWifiLock");
                wifiManager.startScan();
                IntentFilter filter = new IntentFilter();
                filter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
                filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
                if (wifiFinderReceiver == null)
                {
                    wifiFinderReceiver = new BroadcastReceiver()
                    {
                        @Override
                        public void onReceive(Context context, Intent intent)
                        {
                            String wifiName = "\"" + AppSharedPreferences.getWifiName(context) + "\"";
                            String wifiPassword = "\"" + AppSharedPreferences.getWifiPassword(context) + "\"";
                            if (!wifiName.replace("\"","").isEmpty())
                            {
                                if (intent.getAction().equals(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION))
                                {
                                    if ((ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) && (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED))
                                    {
                                        if (StaticDeclarations.GLOBAL_CONTEXT != null)
                                        {
                                            MainActivity.getInstance().requestMultiplePermissionsAndContinue();
                                        } else {
                                            Log.d("Backseat", "BackSeatService please allow ACCESS_COARSE_LOCATION or ACCESS_FINE_LOCATION permission");
                                        }
                                    } else
                                    {
                                        List<ScanResult> results = wifiManager.getScanResults();
                                        for (ScanResult result : results)
                                        {
                                            String connectedWifiStatus = wifiManager.getConnectionInfo().getSSID();
                                            if (result.SSID.equalsIgnoreCase(wifiName.replace("\"","")) && !connectedWifiStatus.equalsIgnoreCase(wifiName))
                                            {
                                                WifiConfiguration configuration = new WifiConfiguration();
                                                configuration.SSID = wifiName;
                                                configuration.preSharedKey = wifiPassword;
                                                configuration.status = WifiConfiguration.Status.ENABLED;
                                                configuration.allowedProtocols.set(WifiConfiguration.Protocol.WPA);
                                                configuration.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
                                                if (wifiManager != null)
                                                {
                                                    wifiManager.setWifiEnabled(true);
                                                    int networkId = wifiManager.addNetwork(configuration);
                                                    if (networkId == -1)
                                                        networkId = getExistingNetworkId(configuration.SSID);
                                                    wifiManager.disconnect();
                                                    wifiManager.enableNetwork(networkId, true);
                                                    wifiManager.reconnect();
                                                }
                                            }
                                        }
                                    }
                                } else if (intent.getAction().equals(WifiManager.NETWORK_STATE_CHANGED_ACTION))
                                {
                                    try
                                    {
                                        NetworkInfo info = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
                                        if (info.getExtraInfo().equalsIgnoreCase(wifiName) && info.getDetailedState().toString().equals("CONNECTED"))
                                        {
                                            if (StaticDeclarations.wifiLock == null || !StaticDeclarations.wifiLock.isHeld())
                                            {
                                                StaticDeclarations.wifiLock = wifiManager.createWifiLock(WifiManager.WIFI_MODE_FULL, wifiName);
                                                StaticDeclarations.wifiLock.acquire();
                                            }
                                        }
                                    }
                                    catch (Exception ex)
                                    {
                                        String exception = "[Exception in BackSeatService:findFrontSeatWifiAndConnect:NETWORK_STATE_CHANGED_ACTION] \n[" + ex.toString() + "]";
                                        StaticFunctions.WriteinLogFile("BackSeatService", exception + "\n");
                                    }
                                }
                            }
                        }
                    };
                }
                ReceiverManager.init(BackSeatService.this).registerReceiver(wifiFinderReceiver, filter);
            } catch (Exception ex)
            {
                String exception = "[Exception in BackSeatService:findFrontSeatWifiAndConnect] \n[" + ex.toString() + "]";
                StaticFunctions.WriteinLogFile("BackSeatService", exception + "\n");
            }
        }
    }

    private int getExistingNetworkId(String SSID)
    {
        try
        {
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED)
            {
                MainActivity.getInstance().requestMultiplePermissionsAndContinue();
                return 0;
            }
            else
            {
                List<WifiConfiguration> configuredNetworks = wifiManager.getConfiguredNetworks();
                if (configuredNetworks != null)
                {
                    for (WifiConfiguration existingConfig : configuredNetworks)
                    {
                        if (existingConfig.SSID.equals(SSID))
                        {
                            return existingConfig.networkId;
                        }
                    }
                }
                return -1;
            }
        }
        catch (Exception ex)
        {
            String exception = "[Exception in BackSeatService:getExistingNetworkId] \n[" + ex.toString() + "]";
            StaticFunctions.WriteinLogFile("BackSeatService", exception + "\n");
            Log.d("Backseat", exception);
        }
        return -1;
    }

    public boolean connectToServer()
    {
        try
        {
            if (socket == null)
                socket = new DatagramSocket(serverPort);
            isNetworkReachable = true;
            return true;
        }
        catch (Exception ex)
        {
            String exception = "[Exception in BackSeatService:connectToServer] \n[" + ex.toString() + "]";
            StaticFunctions.WriteinLogFile("BackSeatService", exception + "\n");
            Log.d("Backseat", exception);
        }
        return false;
    }

    @Override
    public void onConnected(Bundle bundle)
    {
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED)
        {
            google_location_client_connected = true;
            Log.d("Avl_Service", "Google Client onConnected() Called");
            stopLegacyLocationListeners();
            startLocationUpdates();
        }
    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {

    }

    public boolean isNetworkConnected()
    {
        try
        {
            if (StaticDeclarations.connectivityManager == null)
                StaticDeclarations.connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
            if ((StaticDeclarations.connectivityManager != null) && (StaticDeclarations.connectivityManager.getActiveNetworkInfo() != null) && StaticDeclarations.connectivityManager.getActiveNetworkInfo().isConnected())
                return true;
        }
        catch (Exception ex)
        {
            Log.d("Backseat", "[Exception in BackSeatService:isNetworkConnected] \n[" + ex.toString() + "]");
        }
        return false;
    }

    LocationListener legacyLocationListener = new LocationListener()
    {
        @Override
        public void onLocationChanged(Location location)
        {
            if (lastLocation == null)
            {
                lastLocation = location;
                if (StaticDeclarations.GLOBAL_CONTEXT != null)
                {
                    ((MainActivity) StaticDeclarations.GLOBAL_CONTEXT).currentLatitude = location.getLatitude();
                    ((MainActivity) StaticDeclarations.GLOBAL_CONTEXT).currentLongitude = location.getLongitude();
                }
                if (isNetworkConnected())
                {
                    if (msgHandler != null)
                        msgHandler.obtainMessage(200, Float.MAX_VALUE).sendToTarget();
                }
            }
            else if (isBetterLocation(location, lastLocation))
            {
                if (StaticDeclarations.GLOBAL_CONTEXT != null)
                {
                    ((MainActivity) StaticDeclarations.GLOBAL_CONTEXT).currentLatitude = location.getLatitude();
                    ((MainActivity) StaticDeclarations.GLOBAL_CONTEXT).currentLongitude = location.getLongitude();
                }
                android.content.SharedPreferences.Editor editor = AppSharedPreferences.backSeatSharedPreferences.edit();
                editor.putString("LastLatitude", Double.toString(location.getLatitude()));
                editor.putString("LastLongitude", Double.toString(location.getLongitude()));
                editor.putLong("LocationTime", location.getTime());
                editor.putString("Accuracy", String.format(Locale.US, "%.2f", location.getAccuracy()));
                editor.putString("Alt", "1");
                editor.putString("Direction", String.format(Locale.US, "%f", location.getBearing()));
                editor.apply();
                float distance = location.distanceTo(lastLocation);
                if (distance > 15)
                {
                    lastLocation = location;
                    if (msgHandler != null)
                        msgHandler.obtainMessage(200, distance).sendToTarget();
                }
            }
        }
    };

    com.google.android.gms.location.LocationListener fusedLocationListener = new com.google.android.gms.location.LocationListener() {
        @Override
        public void onLocationChanged(Location location)
        {
            if (lastLocation == null)
            {
                lastLocation = location;
                if (StaticDeclarations.GLOBAL_CONTEXT != null)
                {
                    ((MainActivity) StaticDeclarations.GLOBAL_CONTEXT).currentLatitude = location.getLatitude();
                    ((MainActivity) StaticDeclarations.GLOBAL_CONTEXT).currentLongitude = location.getLongitude();
                }
                if (isNetworkConnected())
                {
                    if (msgHandler != null)
                        msgHandler.obtainMessage(200, Float.MAX_VALUE).sendToTarget();
                }
            }
            else if (isBetterLocation(location, lastLocation))
            {
                if (StaticDeclarations.GLOBAL_CONTEXT != null)
                {
                    ((MainActivity) StaticDeclarations.GLOBAL_CONTEXT).currentLatitude = location.getLatitude();
                    ((MainActivity) StaticDeclarations.GLOBAL_CONTEXT).currentLongitude = location.getLongitude();
                }
                android.content.SharedPreferences.Editor editor = AppSharedPreferences.backSeatSharedPreferences.edit();
                editor.putString("LastLatitude", Double.toString(location.getLatitude()));
                editor.putString("LastLongitude", Double.toString(location.getLongitude()));
                editor.putString("Accuracy", String.format(Locale.US, "%.2f", location.getAccuracy()));
                editor.putString("Alt", "1");
                editor.putString("Direction", String.format(Locale.US, "%f", location.getBearing()));
                editor.apply();
                float distance = location.distanceTo(lastLocation);
                if (distance > 15)
                {
                    lastLocation = location;
                    if (msgHandler != null)
                        msgHandler.obtainMessage(200, distance).sendToTarget();
                }
            }
        }
    };

    protected void startLegacyLocationListeners()
    {
        try
        {
            if (!locationUpdates)
            {
                locManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 1000, 0, legacyLocationListener);
                locManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000, 0, legacyLocationListener);
                lastLocation = locManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            }
            locationUpdates = true;
        }
        catch (SecurityException ex)
        {
            Toast.makeText(getApplicationContext(), ex.getMessage(), Toast.LENGTH_SHORT).show();
            locationUpdates = false;
        }
        catch (IllegalArgumentException ex)
        {
            Toast.makeText(getApplicationContext(), ex.getMessage(), Toast.LENGTH_SHORT).show();
            locationUpdates = true;
        }
    }

    protected void stopLegacyLocationListeners()
    {
        try
        {
            locManager.removeUpdates(legacyLocationListener);
        }
        catch (SecurityException ex)
        {
            Toast.makeText(mContext, ex.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    protected void startLocationUpdates()
    {
        LocationServices.FusedLocationApi.removeLocationUpdates(mGoogleApiClient, fusedLocationListener);
        fusedLocationRequest.setPriority(StaticDeclarations.IS_DRIVER_LOGIN ? LocationRequest.PRIORITY_HIGH_ACCURACY : LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY);
        LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient, fusedLocationRequest, fusedLocationListener);

    }

    //Call backs implementations
    private final Runnable receiver_Runnable = new Runnable()
    {
        @Override
        public void run()
        {
            boolean exit = false;
            Thread.currentThread().setName("Receiver_Backseat");
            while (!exit)
            {
                if (Thread.interrupted())
                {
                    exit = true;
                }
                else
                {
                    try
                    {
                        byte[] receiveData = new byte[2048];
                        DatagramPacket receivePacket = new DatagramPacket(receiveData, 2048);
                        receivePacket.setLength(2048);
                        socket.receive(receivePacket);        //waiting for packet
                        Log.d("Bytes from DIM", new String(receivePacket.getData()).substring(0, receivePacket.getLength()));
                        packetRcvd = MessageReader.getMessage(receivePacket);  //message part before the EOT terminator
                        if (packetRcvd != null) //Message received from DIM
                        {
                            JSONObject jsonObject = new JSONObject(packetRcvd);
                            switch (jsonObject.getInt("MessageType"))
                            {
                                case 100:
                                {
                                    try
                                    {
                                        InetAddress[] inetAddress = InetAddress.getAllByName(jsonObject.getString("ipAddress"));
                                        if (inetAddress.length > 0 && jsonObject.has("vehicleNumber") && jsonObject.getString("vehicleNumber").equalsIgnoreCase(AppSharedPreferences.getVehicleNo(mContext)))
                                        {
                                            AppConstants.ITC_DIM_ADDRESS = inetAddress[0];
                                            StaticDeclarations.IS_DIM_APP_RUNNING = true;
                                            StaticDeclarations.VEHICLE_ID = jsonObject.getString("vehicleNumber");
                                            if (checkDIMStatusTimerTask != null)
                                            {
                                                checkDIMStatusTimerTask.cancel();
                                                checkDIMStatusScheduler.purge();
                                            }
                                            checkDIMStatusTimerTask = new TimerTask()
                                            {
                                                @Override
                                                public void run()
                                                {
                                                    StaticDeclarations.IS_DIM_APP_RUNNING = false;
                                                    findFrontSeatWifiAndConnect();
                                                }
                                            };
                                            checkDIMStatusScheduler.schedule(checkDIMStatusTimerTask, 25000);
                                            AppSharedPreferences.setServerAddress(mContext, AppConstants.ITC_DIM_ADDRESS);
                                            if (jsonObject.has("DIM_IMEI"))
                                            {
                                                StaticDeclarations.DIM_IMEI = jsonObject.getString("DIM_IMEI");
                                                AppSharedPreferences.setDimImei(mContext, StaticDeclarations.DIM_IMEI);
                                            }

                                            if (jsonObject.has("currentLatitude"))
                                            {
                                                try
                                                {
                                                    if (StaticDeclarations.GLOBAL_CONTEXT != null)
                                                    {
                                                        ((MainActivity) StaticDeclarations.GLOBAL_CONTEXT).currentLatitude = jsonObject.getDouble("currentLatitude");
                                                        ((MainActivity) StaticDeclarations.GLOBAL_CONTEXT).currentLongitude = jsonObject.getDouble("currentLongitude");
                                                        ((MainActivity) StaticDeclarations.GLOBAL_CONTEXT).currentAddress = jsonObject.getString("deviceLocation");
                                                    }
                                                } catch (Exception ex)
                                                {
                                                    String exception = "[Exception in BackSeatService:receiver_Runnable:IP_TO_BACKSEAT:currentLatitude] \n[" + ex.toString() + "]";
                                                    StaticFunctions.WriteinLogFile("BackSeatService", exception + "\n");
                                                }
                                            }
                                            if (jsonObject.has("driverID"))
                                            {
                                                StaticDeclarations.DRIVER_ID = jsonObject.getString("driverID");
                                                AppSharedPreferences.setDriverID(mContext, StaticDeclarations.DRIVER_ID);
                                            }
                                            if (jsonObject.has("isDriverLogin"))
                                                StaticDeclarations.IS_DRIVER_LOGIN = jsonObject.getBoolean("isDriverLogin");

                                            if (jsonObject.has("currencySymbol"))
                                                StaticDeclarations.CURRENCY_SYMBOL = jsonObject.getString("currencySymbol");

                                            if (jsonObject.has("dimLanguage"))
                                                StaticDeclarations.dimLanguage = jsonObject.getString("dimLanguage");

                                            if (jsonObject.has("vehicleAffiliate") && !jsonObject.getString("vehicleAffiliate").equals("0")) {
                                                AppConstants.AFFID = StaticDeclarations.vehicleAffiliate = jsonObject.getString("vehicleAffiliate");
                                                AppSharedPreferences.setAffiliateID(mContext, StaticDeclarations.vehicleAffiliate);
                                            }

                                            if (AppConstants.ITC_DIM_ADDRESS != null)
                                            {
                                                JSONObject immediateReplyJsonObject = new JSONObject();
                                                immediateReplyJsonObject.put("MessageType", 100);
                                                immediateReplyJsonObject.put("ipAddress", StaticFunctions.getWifiApIpAddress());
                                                immediateReplyJsonObject.put("vehicleNumber", AppSharedPreferences.getVehicleNo(mContext));
                                                String msgTobeSent = immediateReplyJsonObject.toString() + "\u0004";
                                                byte[] sendData = msgTobeSent.getBytes();
                                                DatagramPacket sendPacket = new DatagramPacket(sendData, sendData.length, AppConstants.ITC_DIM_ADDRESS, serverPort);
                                                synchronized (msg_list)
                                                {
                                                    // lowest key, so the sender picks it first
                                                    msg_list.put(Long.MIN_VALUE, sendPacket);
                                                    msg_list.notifyAll();
                                                }
                                            }
                                        }
                                    } catch (Exception ex)
                                    {
                                        String exception = "[Exception in BackSeatService:receiver_Runnable:IP_TO_BACKSEAT] \n[" + ex.toString() + "]";
                                        StaticFunctions.WriteinLogFile("BackSeatService", exception + "\n");
                                        Log.d("Backseat", exception);
                                    }
                                }
                                break;
                                default:
                                {
                                    if (jsonObject.getInt("AckType") == 0)
                                    {
                                        try
                                        {
                                            if (AppConstants.ITC_DIM_ADDRESS != null)
                                            {
                                                jsonObject.put("AckType", 2);
                                                String msgTobeSent = jsonObject.toString() + "\u0004";
                                                byte[] sendData = msgTobeSent.getBytes();
                                                DatagramPacket sendPacket = new DatagramPacket(sendData, sendData.length, AppConstants.ITC_DIM_ADDRESS, serverPort);
                                                synchronized (msg_list)
                                                {
                                                    // acknowledgement is keyed 9 seconds in the past so it is sent ahead of pending messages
                                                    msg_list.put((System.nanoTime() - (long) (9 * Math.pow(10, 9))), sendPacket);
                                                    msg_list.notifyAll();
                                                }
                                            }
                                            if(callbackResponseListenersList.size() > 0)
                                            {
                                                for(CallbackResponseListener listener : callbackResponseListenersList)
                                                    listener.callbackResponseReceived(jsonObject.getInt("MessageType"), jsonObject, 1);
                                            }
                                            else
                                            {
                                                if(StaticDeclarations.GLOBAL_CONTEXT != null)
                                                    ((MainActivity) StaticDeclarations.GLOBAL_CONTEXT).callbackResponseReceived(jsonObject.getInt("MessageType"), jsonObject , 1);
                                            }

                                        }
                                        catch(Exception ex)
                                        {
                                            String exception = "[Exception in BackSeatService:receiver_Runnable:NEW] \n[" + ex.toString() + "]";
                                            StaticFunctions.WriteinLogFile("BackSeatService", exception + "\n");
                                            Log.d("Backseat", exception);
                                        }

                                    }
									else if (jsonObject.getInt("AckType") == 2)
                                    {
                                        try
                                        {
                                            synchronized (msg_list)
                                            {
                                                for (Map.Entry<Long, DatagramPacket> entry : msg_list.entrySet())
                                                {
                                                    if (jsonObject.getLong("MsgTag") == entry.getKey())
                                                        msg_list.remove(entry.getKey());
                                                }
                                                msg_list.notifyAll();
                                            }
                                        }
                                        catch (Exception ex)
                                        {
                                            String exception = "[Exception in BackSeatService:receiver_Runnable:DACK] \n[" + ex.toString() + "]";
                                            StaticFunctions.WriteinLogFile("BackSeatService", exception + "\n");
                                            Log.d("Backseat", exception);
                                        }
                                    }
                                }
                                break;
                            }
                        }
                    }
                    catch (Exception ex)
                    {
                        String exception = "[Exception in BackSeatService:receiver_Runnable] \n[" + ex.toString() + "]";
                        StaticFunctions.WriteinLogFile("BackSeatService", exception + "\n");
                        Log.d("Backseat", exception);
                    }
                }
            }
        }
    };

    private boolean network_exception = false;

    private final Runnable sender_Runnable = new Runnable()
    {
        @Override
        public void run()
        {
            long last_msgID_sent = 0;
            long last_resendTime = 0;
            boolean exit = false;
            while (!exit)
            {
                if (Thread.interrupted())
                {
                    exit = true;
                }
                else
                {
                    try
                    {
                        if (isNetworkConnected())
                        {

                            synchronized (msg_list)
                            {
                                if (!msg_list.isEmpty())
                                {
                                    Long tmpLong = Collections.min(msg_list.keySet());           //Gives the earliest messageID
                                    if ((tmpLong != last_msgID_sent) || ((System.currentTimeMillis() - last_resendTime) > 2000))
                                    {
                                        DatagramPacket SenderPacket = msg_list.get(tmpLong);
                                        socket.send(SenderPacket);
                                        last_msgID_sent = tmpLong;
                                        last_resendTime = System.currentTimeMillis();
                                        if (network_exception || !isNetworkReachable)
                                        {
                                            network_exception = false;
                                            isNetworkReachable = true;
                                        }
                                        JSONObject jsonObject = new JSONObject(new String(SenderPacket.getData()));
                                        Log.d("Bytes to DIM", jsonObject.toString());
                                        if((jsonObject.has("AckType") && (jsonObject.getInt("AckType") == 2)) || (jsonObject.getInt("MessageType") == 100) || (jsonObject.getInt("MessageType") == 3016))
                                        {
                                            msg_list.remove(tmpLong);
                                        }
                                    }
                                    msg_list.notifyAll();
                                    msg_list.wait(300);
                                }
                            }
                        }
                        else
                        {
                            if (isNetworkReachable)
                            {
                                AppConstants.ITC_DIM_ADDRESS = null;
                                isNetworkReachable = false;
                            }
                        }
                    }
                    catch (Exception ex)
                    {
                        String exception = "[Exception in BackSeatService:sender_Runnable] \n[" + ex.toString() + "]";
                        StaticFunctions.WriteinLogFile("BackSeatService", exception + "\n");
                        Log.d("Backseat", exception);
                    }
                }
            }
        }
    };

     public static class MessageReader
    {
        static String[] msgArray;
        int messageId;
        static int bytesRead;
        static String rcvdString;
        static String messageRecieved;
        protected static Map<String, String> msg_tag = new HashMap<>();

        public static String getMessage(DatagramPacket packet)
        {
            try
            {
                bytesRead = packet.getLength();
                byte[] tmp = new byte[bytesRead];
                System.arraycopy(packet.getData(), 0, tmp, 0, bytesRead);
                messageRecieved = "";
                rcvdString = new String(tmp);
                msgArray = rcvdString.split(Character.toString((char) 4));
                messageRecieved = msgArray[0];
                rcvdString = null;
            }
            catch (Exception ex)
            {
                String exception = "[Exception in BackSeatService:MessageReader:getMessage] \n[" + ex.toString() + "]";
                StaticFunctions.WriteinLogFile("BackSeatService", exception + "\n");
                Log.d("Backseat", exception);
            }
            return messageRecieved;
        }
    }
    //Call backs implementations end

    @Override
    public void onDestroy()
    {
        try
        {
            serviceRunning = false;
            clearMsgQueues();
            if (msgReceiverThread != null)
                msgReceiverThread.interrupt();
            if (msgSenderThread != null)
                msgSenderThread.interrupt();
            if (socket != null)
                socket.close();
            if (mGoogleApiClient != null)
            {
                if (mGoogleApiClient.isConnected())
                {
                    mGoogleApiClient.disconnect();
                    mGoogleApiClient = null;
                }
            }
            ReceiverManager.init(BackSeatService.this).unregisterReceiver(wifiFinderReceiver);
            super.onDestroy();
        }
        catch (Exception ex)
        {
            String exception = "[Exception in BackSeatService:onDestroy] \n[" + ex.toString() + "]";
            StaticFunctions.WriteinLogFile("BackSeatService", exception + "\n");
            Log.d("Backseat", exception);
        }
    }

    public void clearMsgQueues()
    {
        try
        {
            synchronized (msg_list)
            {
                msg_list.clear();
                msg_list.notifyAll();
            }
        }
        catch (Exception ex)
        {
            String exception = "[Exception in BackSeatService:clearMsgQueues] \n[" + ex.toString() + "]";
            StaticFunctions.WriteinLogFile("BackSeatService", exception + "\n");
            Log.d("Backseat", exception);
        }
    }

    class MessageHandler extends Handler
    {
        @Override
        public void handleMessage(Message msg)
        {
            try
            {
                switch (msg.what)
                {
                    case 3009:
                    {
                        sendMessageToFrontSeat((String) msg.obj);
                        if (msg.what == 3009)
                        {
                            ((MainActivity) StaticDeclarations.GLOBAL_CONTEXT).quitAppTimerCall(700);
                        }
                    }
                    break;
                    case 200002:
                    {
                        if(callbackResponseListenersList.contains(msg.obj))
                            callbackResponseListenersList.remove(msg.obj);
                        callbackResponseListenersList.add((CallbackResponseListener) msg.obj);
                    }
                    break;
                    case 200003:
                    {
                        if(callbackResponseListenersList.contains(msg.obj))
                            callbackResponseListenersList.remove(msg.obj);
                    }
                    break;
                    case 200004:
                    {
                        findFrontSeatWifiAndConnect();
                    }
                    break;
                    // messages forwarded to the front seat as they are
                    case 2009:
                    case 3000:
                    case 3001:
                    case 3002:
                    case 3003:
                    case 3004:
                    case 3005:
                    case 3006:
                    case 3007:
                    case 3008:
                    case 3011:
                    case 3012:
                    case 3013:
                    case 3015:
                    case 3016:
                    case 3017:
                    case 3018:
                        sendMessageToFrontSeat((String) msg.obj);
                        break;
                    default:
                        break;
                }

            } catch (Exception ex) {
                String exception = "[Exception in BackSeatService:MessageHandler:handleMessage] \n[" + ex.toString() + "]";
                StaticFunctions.WriteinLogFile("BackSeatService", exception + "\n");
                Log.d("Backseat", exception);
            }
        }
    }

    public void sendMessageToFrontSeat(String message)
    {
        try
        {
            JSONObject jsonObject = new JSONObject(message);
            jsonObject.put("AckType", 0);
            jsonObject.put("MsgTag", jsonObject.getInt("MessageType") == 3009 ? Long.MIN_VALUE : System.nanoTime());
            jsonObject.put("vehicleNumber", AppSharedPreferences.getVehicleNo(mContext));
            String msgTobeSent = jsonObject.toString() + "\u0004";
            byte[] sendData = msgTobeSent.getBytes();
            if(AppConstants.ITC_DIM_ADDRESS != null) {
                DatagramPacket sendPacket = new DatagramPacket(sendData, sendData.length, AppConstants.ITC_DIM_ADDRESS, serverPort);
                synchronized (msg_list) {
                    msg_list.put(jsonObject.getLong("MsgTag"), sendPacket);
                    msg_list.notifyAll();
                }
                StaticFunctions.WriteinLogFile(message.contains("statusMsg") ? "BannerStatus" : "PimToDim", "MessageToDIM: " + message + "\n");
            }
        }
        catch (Exception ex)
        {
            String exception = "[Exception in BackSeatService:sendMessageToFrontSeat] \n[" + ex.toString() + "]";
            StaticFunctions.WriteinLogFile("BackSeatService", exception + "\n");
            Log.d("Backseat", exception);
        }
    }

    //GeoCoding Services

    public void performReverseGeoCode(Context context, String latitude, String longitude)
    {
        String addressSearchString = "";
        new HttpVolleyRequests(context, this).getHttpResponse(39, addressSearchString + "?AppType=PDA" + "&latlng=" + latitude + "," + longitude);
    }

    public void addressFromJson(JSONArray addressJSON)
    {
        int numberOfItems = (2 > addressJSON.length()) ? addressJSON.length() : 2;
        Address address = new Address(Locale.US);
        String street_number = "", streetName = "", premise = "", sublocality = "", sublocality_level_2 = "", sublocality_level_3 = "", loc = "", state = "", postalCode = "", country = "", subAdminArea = "", neighborHoodDis = "";
        for (int i = 0; i < numberOfItems; i++)
        {
            try
            {
                JSONObject rootObject = addressJSON.getJSONObject(i);
                for (int j = 0; j < rootObject.length(); j++)
                {
                    JSONArray addressComponents = rootObject.getJSONArray("address_components");
                    for (int k = 0; k < addressComponents.length(); k++)
                    {
                        JSONObject obj = addressComponents.getJSONObject(k);
                        if (obj.has("types"))
                        {
                            JSONArray typesArray = obj.getJSONArray("types");
                            for (int index = 0; index < typesArray.length(); index++)
                            {
                                String typeString = typesArray.getString(index);
                                if (street_number.equalsIgnoreCase("") && typeString.equalsIgnoreCase("street_number"))
                                    street_number = obj.getString("long_name");
                                else if (premise.equalsIgnoreCase("") && typeString.equalsIgnoreCase("premise"))
                                    premise = obj.getString("long_name");
                                else if (streetName.equalsIgnoreCase("") && typeString.equalsIgnoreCase("route"))
                                    streetName = obj.getString("long_name");
                                else if (neighborHoodDis.equalsIgnoreCase("") && typeString.equalsIgnoreCase("neighborhood"))
                                    neighborHoodDis = obj.getString("long_name");
                                else if (sublocality.equalsIgnoreCase("") && typeString.equalsIgnoreCase("sublocality_level_1"))
                                    sublocality = obj.getString("long_name");
                                else if (sublocality_level_2.equalsIgnoreCase("") && typeString.equalsIgnoreCase("sublocality_level_2"))
                                    sublocality_level_2 = obj.getString("long_name");
                                else if (sublocality_level_3.equalsIgnoreCase("") && typeString.equalsIgnoreCase("sublocality_level_3"))
                                    sublocality_level_3 = obj.getString("long_name");
                                else if (typeString.equalsIgnoreCase("locality"))
                                    loc = obj.getString("long_name");
                                else if (loc.equalsIgnoreCase("") && typeString.equalsIgnoreCase("administrative_area_level_2"))
                                    loc = obj.getString("long_name");
                                else if (postalCode.equalsIgnoreCase("") && typeString.equalsIgnoreCase("postal_code"))
                                    postalCode = obj.getString("long_name");
                                else if (country.equalsIgnoreCase("") && typeString.equalsIgnoreCase("country"))
                                    country = obj.getString("short_name");
                                else if (state.equalsIgnoreCase("") && typeString.equalsIgnoreCase("administrative_area_level_1"))
                                    state = obj.getString("long_name");
                                else if (subAdminArea.equalsIgnoreCase("") && typeString.equalsIgnoreCase("administrative_area_level_2"))
                                    subAdminArea = obj.getString("long_name");
                            }
                        }
                    }
                }
                // stop once every address part has been found
                if ((!street_number.equals("") || !premise.equals("")) && ((!sublocality.equals("") && !sublocality_level_2.equals("")) || !streetName.equals("")) && !loc.equals("") && !state.equals("") && !country.equals(""))
                    break;
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }

        String streetAddress = "";
        if (!street_number.equals(""))
            streetAddress = street_number;
        else if (!premise.equals(""))
            streetAddress = premise;
        if (!streetName.equals("") && !streetName.toLowerCase().startsWith("unnamed"))
            streetAddress = streetAddress + " " + streetName;
        else
        {
            if (!sublocality_level_3.equals("") && !streetAddress.contains(sublocality_level_3))
                streetAddress = streetAddress + " " + sublocality_level_3;
            if (!sublocality_level_2.equals("") && !streetAddress.contains(sublocality_level_2))
                streetAddress = streetAddress + " " + sublocality_level_2;
            if (!sublocality.equals("") && !streetAddress.contains(sublocality))
                streetAddress = streetAddress + " " + sublocality;
        }
        if (streetAddress.equals(""))
            streetAddress = neighborHoodDis;
        String addressLine = streetAddress + ", " + loc + ", " + state + " " + postalCode + ", " + country;
        address.setAddressLine(0, addressLine);
        address.setSubLocality("");
        address.setAdminArea(state);
        address.setLocality(loc);
        address.setCountryCode(country);
        address.setPostalCode(postalCode);
        address.setSubAdminArea(subAdminArea);
        address.setLatitude(lastLocation.getLatitude());
        address.setLongitude(lastLocation.getLongitude());
        currentAddress = address;
        ((MainActivity) StaticDeclarations.GLOBAL_CONTEXT).currentAddress = streetAddress + ", " + loc;
        ((MainActivity) StaticDeclarations.GLOBAL_CONTEXT).city = address.getLocality();
        ((MainActivity) StaticDeclarations.GLOBAL_CONTEXT).state = address.getAdminArea();
        Log.d("ReverseGeocode", ((MainActivity) StaticDeclarations.GLOBAL_CONTEXT).currentAddress);
    }
    //End Reverse GeoCoding

    protected String getStreetAddress(double latitude, double longitude)
    {
        String streetAddress = "Unknown Address";
        if (lastLocation != null)
        {
            int num = 0;
            List<Address> nearAddressList;
            Address address = null;
            Geocoder gcd = new Geocoder(this, Locale.getDefault());
            boolean isCityOK = false, isStateOK = false, isCountryOK = false, isZIPOK = false;
            int count = 3;
            while (count-- > 0)
            {
                try
                {
                    nearAddressList = gcd.getFromLocation(latitude, longitude, 3);
                    if (nearAddressList != null && nearAddressList.size() > 0)
                    {
                        address = nearAddressList.get(num);
                        streetAddress = new StringBuilder().append(address.getAddressLine(0).split(",")[0]).toString();
                        if (address.getLocality() != null && !address.getLocality().equals(address.getAddressLine(0).split(",")[1].trim())) {
                            streetAddress = streetAddress + address.getAddressLine(0).split(",")[1];
                        }
                        for (Address a : nearAddressList)
                        {
                            if (address.getLocality() == null)
                            {
                                if (a.getLocality() != null)
                                {
                                    address.setLocality(a.getLocality());
                                    isCityOK = true;
                                }
                            }
                            else if (!isCityOK)
                                isCityOK = true;
                            if (address.getSubLocality() == null)
                            {
                                if (a.getSubLocality() != null)
                                    address.setSubLocality(a.getSubLocality());
                            }
                            if (address.getAdminArea() == null)
                            {
                                if (a.getAdminArea() != null)
                                {
                                    address.setAdminArea(a.getAdminArea());
                                    isStateOK = true;
                                }
                            }
                            else if (!isStateOK)
                                isStateOK = true;
                            if (address.getSubAdminArea() == null)
                            {
                                if (a.getSubAdminArea() != null)
                                    address.setSubAdminArea(a.getSubAdminArea());
                            }
                            if (address.getPostalCode() == null)
                            {
                                if (a.getPostalCode() != null)
                                {
                                    address.setPostalCode(a.getPostalCode());
                                    isZIPOK = true;
                                }
                            }
                            else if (!isZIPOK)
                                isZIPOK = true;
                            if (address.getCountryName() == null)
                            {
                                if (a.getCountryName() != null)
                                {
                                    address.setCountryName(a.getCountryName());
                                    isCountryOK = true;
                                }
                            }
                            else if (!isCountryOK)
                                isCountryOK = true;
                        }
                        if (isCityOK)
                            streetAddress = streetAddress + ", " + address.getLocality();
                        else if (address.getSubLocality() != null)
                            streetAddress = streetAddress + ", " + address.getSubLocality();
                        if (isStateOK)
                            streetAddress = streetAddress + ", " + address.getAdminArea();
                        else if (address.getSubAdminArea() != null)
                            streetAddress = streetAddress + ", " + address.getSubAdminArea();
                        if (isZIPOK)
                            streetAddress = streetAddress + " " + address.getPostalCode();
                        if (isCountryOK)
                            streetAddress = streetAddress + ", " + address.getCountryName();
                        count = 0;
                    }
                }
                catch (Exception ignored)
                {
                }
            }
            currentAddress = address;
            ((MainActivity) StaticDeclarations.GLOBAL_CONTEXT).city = address.getLocality();
            ((MainActivity) StaticDeclarations.GLOBAL_CONTEXT).state = address.getAdminArea();
        }
        return streetAddress;
    }

    @Override
    public void callbackResponseReceived(int messageType, JSONObject jsonObject, int responseReceived)
    {
        try
        {
            if((messageType == 39) && (jsonObject != null) && jsonObject.has("status"))
            {
                if(jsonObject.get("status").equals(Status.OK.name()))
                    addressFromJson(jsonObject.getJSONArray("results"));
            }
        }
        catch (Exception ex)
        {
            String exception = "[Exception in BackSeatService:REVERSE_GEOCODE] \n[" + ex.toString() + "]";
            StaticFunctions.WriteinLogFile("BackSeatService", exception + "\n");
            Log.d("Backseat", exception);
        }
    }
}
