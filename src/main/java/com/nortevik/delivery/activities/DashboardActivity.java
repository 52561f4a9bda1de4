/*
 * Runs the main dashboard screen of the delivery app. onCreate reads tenant, user and truck
 * settings, asks for permissions, builds the paged module grid, and starts a background catalog
 * image download through a static thread pool. It also connects to PubNub and replays channel
 * history from a saved timetoken. PubNub messages go through processPubNubMessage, which can force
 * a logout or parse table data. Static members (dashBoardInstance, executor, updateStatus,
 * stopDownloadCatalog) let download code outside this class report progress and stop the pool, so
 * they assume onCreate has already set dashBoardInstance.
 */
package com.nortevik.delivery.activities;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.google.android.material.badge.BadgeDrawable;
import com.google.android.material.badge.BadgeUtils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.nortevik.delivery.R;
import com.nortevik.delivery.adapters.dashboard.DashboardFragmentAdapter;
import com.nortevik.delivery.databinding.LdDashboardBinding;
import com.nortevik.delivery.fragments.SettingFragment;
import com.nortevik.delivery.fragments.SyncFragment;
import com.nortevik.delivery.fragments.TrucksFragment;
import com.nortevik.delivery.main.AppMgr;
import com.nortevik.delivery.main.DownloadThread;
import com.nortevik.delivery.models.DVConfig;
import com.nortevik.delivery.models.DVFile;
import com.nortevik.delivery.models.NotificationAction;
import com.nortevik.delivery.models.Struct_Module;
import com.nortevik.delivery.viewModel.PubNubViewModel;
import com.pubnub.api.PubNub;
import com.pubnub.api.PubNubException;
import com.pubnub.api.callbacks.PNCallback;
import com.pubnub.api.callbacks.SubscribeCallback;
import com.pubnub.api.enums.PNStatusCategory;
import com.pubnub.api.models.consumer.PNStatus;
import com.pubnub.api.models.consumer.history.PNHistoryItemResult;
import com.pubnub.api.models.consumer.history.PNHistoryResult;
import com.pubnub.api.models.consumer.objects_api.channel.PNChannelMetadataResult;
import com.pubnub.api.models.consumer.objects_api.membership.PNMembershipResult;
import com.pubnub.api.models.consumer.objects_api.uuid.PNUUIDMetadataResult;
import com.pubnub.api.models.consumer.pubsub.PNMessageResult;
import com.pubnub.api.models.consumer.pubsub.PNPresenceEventResult;
import com.pubnub.api.models.consumer.pubsub.PNSignalResult;
import com.pubnub.api.models.consumer.pubsub.files.PNFileEventResult;
import com.pubnub.api.models.consumer.pubsub.message_actions.PNMessageActionResult;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class DashboardActivity extends AppCompatActivity {
    /**
     * Request code that onRequestPermissionsResult matches against, so results from other
     * permission requests are ignored.
     */
    private static final int REQUEST_CODE_PERMISSIONS = 1;
    /**
     * Number of pager pages, set in setPagerAdapter and used by onPageSelected to loop over the
     * dots; it always equals the size of dots because renderDots gets the same count.
     */
    int numPage = 0;
    int currentPage = 0;
    LdDashboardBinding binding;
    DashboardFragmentAdapter dashboardAdapter;
    ArrayList<ImageView> dots;
    /**
     * Single-thread executor that runs mediaContentThreads off the UI thread; it is shut down in
     * onDestroy, so no catalog job can start after that.
     */
    ExecutorService executorService = Executors.newSingleThreadExecutor();
    /**
     * Bound to the looper of the thread that builds the activity (the main thread), and passed to
     * each DownloadThread.
     */
    Handler handler = new Handler(Looper.myLooper());
    /**
     * Number of catalog file references found for this tenant in the current run; updateStatus
     * divides by it to get the percentage.
     */
    int totalCount = 0;
    /**
     * Static download pool shared with static callers; null means no download is running, and
     * stopDownloadCatalog resets it to null.
     */
    public static ThreadPoolExecutor executor;
    /**
     * Set in onCreate and read by every static helper here; those helpers dereference it without a
     * null check, except showCompanyLogo.
     */
    public static DashboardActivity dashBoardInstance;
    /**
     * Count of pending transactions; onResume refreshes it from the database and
     * subscribeObservers turns it into a badge on the sync icon.
     */
    public MutableLiveData<Integer> pendingTransactions = new MutableLiveData<>(0);
    BadgeDrawable badgeDrawable;
    String tenantId;
    String user;
    PubNubViewModel pubNubViewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Reapplies the app locale before inflating, so the strings resolved while building the
        // views use the chosen language.
        super.onCreate(savedInstanceState);
        AppMgr.setAppLocaleCurrent(this);
        binding = LdDashboardBinding.inflate(getLayoutInflater(), null, false);
        // Phones are locked to portrait; tablets keep free rotation and, in setPagerAdapter, get
        // four columns instead of three.
        if (AppMgr.isPhone) setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(binding.getRoot());
        dashBoardInstance = this;

        DVConfig tenant = AppMgr.MainDBHelper.getSpecificConfig("tenantId");
        if (tenant != null && tenant.value != null) tenantId = tenant.value;
        // Falls back to "NA" when no last login is stored; setTruckName puts this name into the
        // welcome text.
        DVConfig user_tmp = AppMgr.MainDBHelper.getSpecificConfig("lastLogin");
        if (user_tmp != null && user_tmp.value != null) this.user = user_tmp.value;
        else this.user = "NA";
        badgeDrawable = BadgeDrawable.create(this);

        binding.nameTruckLayout.setOnClickListener(v -> {
            // Disables the tapped view before opening the truck list, through AppMgr.
            AppMgr.disableView(v);
            changeTruck();
        });

        binding.btnSettings.setOnClickListener(v -> AppMgr.CommAppMgr().loadFragment(new SettingFragment(), "settingsFragment", binding.baseDashboard.getId(), this));
        binding.btnLogout.setOnClickListener(v -> actionLogout());
        binding.btnSync.setOnClickListener(v -> actionSync());

        Calendar c = Calendar.getInstance();
        binding.tvCopyright.setText(String.format(Locale.getDefault(), getResources().getString(R.string.copyRight), c.get(Calendar.YEAR), "1.0.5"));

        // With no fully synced truck stored, the truck picker opens at once. Otherwise the stored
        // value is parsed as the truck id, so it must be a decimal integer string.
        DVConfig truck = AppMgr.MainDBHelper.getSpecificConfig("TruckFullSynced");
        if (truck == null) changeTruck();
        else
            setTruckName(Integer.parseInt(truck.value));

        ArrayList<String> permisosList = new ArrayList<>();
        permisosList.add(Manifest.permission.CAMERA);
        permisosList.add(Manifest.permission.ACCESS_FINE_LOCATION);
        permisosList.add(Manifest.permission.ACCESS_COARSE_LOCATION);
        // Storage permissions are requested only on the SDK levels that still use them: read up to
        // API 32, write up to API 28. The Bluetooth scan and connect permissions are added from
        // API 31.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.S_V2)
            permisosList.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P)
            permisosList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            permisosList.add(Manifest.permission.BLUETOOTH);
            permisosList.add(Manifest.permission.BLUETOOTH_SCAN);
            permisosList.add(Manifest.permission.BLUETOOTH_CONNECT);
        }
        checkPermissions(permisosList.toArray(new String[0]));

        // Pager, logo, view model, observers and catalog start run in this order; configViewModel
        // must come before initializePubNub and the finally block, which both use pubNubViewModel.
        setPagerAdapter();
        showCompanyLogo();
        configViewModel();
        subscribeObservers();
        setCatalog();

        // The finally block runs even when PubNub setup throws, so history is always looked up
        // with whatever client the view model holds.
        try {
            initializePubNub();
        } catch (PubNubException e) {
            e.printStackTrace();
        } finally
        {

            //CONSULTAR EL HISTORY

            long lastToken=pubNubViewModel.getLastTimeToken();
            // A saved positive timetoken means a previous run stopped there, and history is
            // replayed from it. Otherwise the server time is fetched, passed to
            // getTimeTokenInitialInMillisNew with 60 (1*60) as the second argument, saved, and
            // used as the bound.
            if(lastToken>0)
            {
                System.out.println("LAST TOKEN: "+lastToken);
                checkHistory(lastToken);
            }
            else
            {
                pubNubViewModel.getPubnub().time().async((result, status) -> {
                    if (result!=null)
                    {
                        long newToken = result.getTimetoken();
                        System.out.println("NEW TOKEN: "+newToken);
                        newToken=pubNubViewModel.getTimeTokenInitialInMillisNew(newToken,1*60);
                        System.out.println("NEW TOKEN - 60 seg: "+newToken);
                        pubNubViewModel.saveLastTimeToken(newToken);
                        checkHistory(newToken);
                    }
                });
            }
        }
    }

    private void configViewModel() {
        // Scoped to this activity, so the same PubNubViewModel instance is returned for as long as
        // the activity's ViewModelStore lives.
        pubNubViewModel = new ViewModelProvider(this).get(PubNubViewModel.class);
    }

    private void initializePubNub() throws PubNubException {
        // The device's unique id is used as the PubNub client id; execAction compares it with the
        // message's device field.
        String uniqueId = AppMgr.getIdUnique(getContentResolver());
        pubNubViewModel.initializePubNub(uniqueId, new SubscribeCallback() {

            @Override
            public void status(@NonNull PubNub pubNub, @NonNull PNStatus pnStatus) {
                // Only the connected state does anything (it is printed); the other categories
                // fall through with no action.
                if (pnStatus.getCategory() == PNStatusCategory.PNUnexpectedDisconnectCategory) {
                } else if (pnStatus.getCategory() == PNStatusCategory.PNConnectedCategory) {
                    // Connect event. You can do stuff like publish, and know you'll get it.
                    // Or just use the connected event to confirm you are subscribed for
                    // UI / internal notifications, etc
                    System.out.println(pnStatus);

                } else if (pnStatus.getCategory() == PNStatusCategory.PNReconnectedCategory) {

                } else if (pnStatus.getCategory() == PNStatusCategory.PNDecryptionErrorCategory) {

                }
            }

            @Override
            public void message(@NonNull PubNub pubNub, @NonNull PNMessageResult pnMessageResult) {
                // Only messages on the configured channel are handled. Each one's timetoken is
                // saved after processing, so a later history replay starts from the newest handled
                // message.
                if (pnMessageResult.getChannel() != null)
                    if (pubNubViewModel.getPnSettings().getPnChannelName().equals( pnMessageResult.getChannel())) {
                        JsonElement messageFromChannel = pnMessageResult.getMessage();
                        System.out.println("Received message content: " + messageFromChannel.toString());
                        processPubNubMessage(messageFromChannel);
                        pubNubViewModel.saveLastTimeToken(pnMessageResult.getTimetoken());
                    }
            }

            @Override
            public void presence(@NonNull PubNub pubNub, @NonNull PNPresenceEventResult pnPresenceEventResult) {

            }

            @Override
            public void file(@NonNull PubNub pubNub, @NonNull PNFileEventResult pnFileEventResult) {

            }

            @Override
            public void messageAction(@NonNull PubNub pubNub, @NonNull PNMessageActionResult pnMessageActionResult) {

            }

            @Override
            public void channel(@NonNull PubNub pubNub, @NonNull PNChannelMetadataResult pnChannelMetadataResult) {

            }

            @Override
            public void uuid(@NonNull PubNub pubNub, @NonNull PNUUIDMetadataResult pnUUIDMetadataResult) {
            }

            @Override
            public void membership(@NonNull PubNub pubNub, @NonNull PNMembershipResult pnMembershipResult) {

            }

            @Override
            public void signal(@NonNull PubNub pubNub, @NonNull PNSignalResult pnSignalResult) {
                
            }
        });
    }

    private void checkHistory( long timeToken)
    {
        // timeToken decides whether history is requested and is also the query's end bound.
        if (timeToken>0) {
            // Timetokens are included because processHistory needs each item's timetoken to skip
            // and to record.
            pubNubViewModel.getPubnub().history().channel(pubNubViewModel.getPnSettings().getPnChannelName()) // where to fetch history from
                    .includeMeta(false)   // Set to true to include meta-data in the response.
                    .includeTimetoken(true).end(timeToken)
                    .async(processHistory());
        }
    }

    /**
     * Builds the callback for a history request. On success with a result, each message whose
     * timetoken differs from the settings' timetoken goes to processPubNubMessage, and its
     * timetoken is saved as the new last token, so after the loop the saved token is the one from
     * the last item processed.
     */
    private PNCallback<PNHistoryResult> processHistory(){
        return new PNCallback<PNHistoryResult>() {
            @Override
            public void onResponse(PNHistoryResult result, PNStatus status) {
                if (!status.isError() && result!=null) {
                    for (PNHistoryItemResult jsonElement : result.getMessages()) {
                        if (jsonElement.getTimetoken()!=pubNubViewModel. getPnSettings().getPnTimeToken()){
                            processPubNubMessage(jsonElement.getEntry());
                            pubNubViewModel.saveLastTimeToken(jsonElement.getTimetoken());
                        }
                    }
                }
            }
        };
    }

    /**
     * Expects a JSON object, since Gson's getAsJsonObject throws for any other element kind.
     * "type" chooses the handler; a missing type becomes "" and matches no case, so the message is
     * ignored.
     */
    private void processPubNubMessage(JsonElement messageRecived) {
        JsonObject messageReceivedObject = messageRecived.getAsJsonObject();
        String eventType = messageReceivedObject.has("type") ? messageReceivedObject.get("type").getAsString() : "";
        switch (eventType) {
            case "table":
                syncTables(messageReceivedObject);
                break;
            case "action":
                execAction(messageRecived);
        }
    }

    /**
     * Maps the message onto NotificationAction. Only "logout" is handled: it closes the session
     * with a warning when the target user equals the stored last login and the sending device is
     * not this device. A logout sent from this same device is therefore ignored here.
     */
    private void execAction(JsonElement data) {
        final Gson g = new GsonBuilder().create();
        NotificationAction action = g.fromJson(data, NotificationAction.class);
        if (action != null) {
            switch (action.getTypeValue()) {
                case "logout":
                    String user = AppMgr.getConfigValue("lastLogin", "");
                    if (action.getTo().equals(user)) {
                        String uuid= AppMgr.getIdUnique(getContentResolver());
                        if (!action.getDevice().equals(uuid))
                            closeSession(true);
                    }
                    break;
            }
        }
    }

    private void syncTables(JsonObject data) {

        // A missing typeValue becomes "". A missing or non-array "data" leaves an empty array, so
        // the loop does not run. Inside the loop, non-object entries are skipped, and each object
        // must hold all six fields, because Gson's get returns null for absent keys.
        String typeValue = data.has("typeValue") ? data.get("typeValue").getAsString() : "";
        JsonArray dataArray = new JsonArray();
        if (data.has("data") && data.get("data").isJsonArray())
            dataArray = data.get("data").getAsJsonArray();
        switch (typeValue) {
            case "cItemWarehouse":
                for (JsonElement _item : dataArray) {
                    if (_item.isJsonObject()) {
                        JsonObject item = _item.getAsJsonObject();
                        int itemId = item.get("cItemId").getAsInt();
                        int warehouseId = item.get("cWarehouseId").getAsInt();
                        int ItemWarehouseId = item.get("cItemWarehouseId").getAsInt();
                        double unitsInStock = item.get("unitsInStock").getAsDouble();
                        double unitsInOrder = item.get("unitsInOrder").getAsDouble();
                        double unitsInPO = item.get("unitsInPO").getAsDouble();
                    }
                }
                break;
        }
    }

    /**
     * Ends the session and opens LoginActivity. With messageWarning true (remote logout), a stored
     * sessionClosed value of "1" returns early, so a repeated remote logout does nothing once the
     * flag is set. Otherwise the warning text is passed in the bundle.
     */
    private void closeSession(boolean messageWarning) {
        Bundle b = new Bundle();
        if (messageWarning) {
            DVConfig dvConfig = AppMgr.MainDBHelper.getSpecificConfig("sessionClosed");
            if (dvConfig != null && !dvConfig.getValue().isEmpty() && dvConfig.getValue().equals("1"))
                return;
            b.putString("ShowMessageWarning", getString(R.string.multipleSesion));
        }
        // The flag is stored before LoginActivity starts, so it is already "1" when a later
        // message checks it.
        DVConfig lastSessionClosed = new DVConfig("sessionClosed", "1");
        AppMgr.MainDBHelper.insertOrUpdateConfig(lastSessionClosed);
        AppMgr.isLogged = false;
        // StartSyncCatalog is set back to true so the next dashboard start runs the catalog
        // download again through setCatalog.
        AppMgr.onlyLogin = true;
        AppMgr.StartSyncCatalog = true;
        AppMgr.CommAppMgr().loadActivity(LoginActivity.class, this, b);
        finish();
    }


    private void subscribeObservers() {
        // Badge changes are posted to imgSync so they run on the UI thread. A count of 0 or less
        // removes the badge; for example, 3 shows "3" on the icon.
        pendingTransactions.observe(this, integer -> binding.imgSync.post(() -> {
            if (badgeDrawable != null)
                if (integer > 0) {
                    badgeDrawable.setNumber(integer);
                    BadgeUtils.attachBadgeDrawable(badgeDrawable, binding.imgSync);
                } else
                    BadgeUtils.detachBadgeDrawable(badgeDrawable, binding.imgSync);
        }));
    }

    private void changeTruck() {
        AppMgr.CommAppMgr().loadFragment(new TrucksFragment(), "fragmentTrucks", binding.baseDashboard.getId(), this);
    }

    /**
     * Shows printerLogo.jpg from the catalog folder if it exists and the activity is alive. Glide
     * disk and memory caching are off, so a logo file replaced by a new download is read again
     * instead of served from cache.
     */
    private static void showCompanyLogo() {
        File logo = new File(AppMgr.catalogPath, "printerLogo.jpg");
        if (logo.exists() && dashBoardInstance != null && !dashBoardInstance.isDestroyed())
            dashBoardInstance.runOnUiThread(() -> Glide.with(dashBoardInstance)
                    .load(Uri.fromFile(logo))
                    .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE)
                    .skipMemoryCache(true)
                    .into(dashBoardInstance.binding.companyLogo));
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Reapplies the app locale after a configuration change, such as a rotation on tablets.
        AppMgr.setAppLocaleCurrent(this);
    }

    /**
     * Needs a network connection; offline, only a warning dialog appears. Online, any running
     * download is stopped, StartSyncCatalog is set, and SyncFragment is added over the dashboard.
     * Once a "SYNC_RESULT" fragment result arrives, SyncActivity opens with an empty bundle.
     */
    private void actionSync() {
        if (AppMgr.isInternetAvailable(this)) {
            stopDownloadCatalog();
            AppMgr.StartSyncCatalog = true;
            FragmentManager fragmentManager = getSupportFragmentManager();
            final FragmentTransaction ft = fragmentManager.beginTransaction();
            SyncFragment fragmentSync = new SyncFragment();
            Bundle bundle = new Bundle();
            fragmentSync.setArguments(bundle);
            ft.add(binding.baseDashboard.getId(), fragmentSync, "SYNC_PROCESS");
            ft.setReorderingAllowed(true);
            ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            ft.commit();
            fragmentManager.setFragmentResultListener("SYNC_RESULT", this, (requestKey, result) -> {
                Bundle b = new Bundle();
                AppMgr.CommAppMgr().loadActivity(SyncActivity.class, this, b);
            });
        } else
            AppMgr.renderDialogOk(this, getString(R.string.app_name), getString(R.string.error_offLine), "WARNING").show();
    }

    public void setCatalog() {
            // Downloads start only while StartSyncCatalog is true. updateStatus clears it when a
            // run reaches 100%, so a dashboard restarted afterwards skips the download.
            if (AppMgr.StartSyncCatalog)
                executorService.execute(this::mediaContentThreads);

    }

    @Override
    protected void onStart() {
        super.onStart();
        // A one-shot flag: it is cleared before the settings fragment opens, so the fragment
        // appears once and not on every later onStart.
        if (AppMgr.renderSettings) {
            AppMgr.renderSettings = false;
            AppMgr.CommAppMgr().loadFragment(new SettingFragment(), "settingsFragment", binding.baseDashboard.getId(), this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        getCountPendingTransactions();
    }

    private void getCountPendingTransactions() {
        // postValue hands the count to the observer on the main thread, so the badge updates after
        // the database read.
        pendingTransactions.postValue(AppMgr.MainDBHelper.getCountPendingTransactions());
    }

    private void setPagerAdapter() {
        // Modules per page = columns × 2 rows: 6 on phones, 8 on tablets. With the 4 modules from
        // getModules, ceil(4/6) = ceil(4/8) = 1 page, so renderDots hides the dot row.
        int numRows = 2;
        int numCols = AppMgr.isPhone ? 3 : 4;
        int modulesXview = numCols * numRows;
        ArrayList<Struct_Module> myModules = getModules();
        numPage = (int) Math.ceil((double) myModules.size() / modulesXview);
        renderDots(numPage);
        dashboardAdapter = new DashboardFragmentAdapter(getSupportFragmentManager(), myModules, numCols, modulesXview, numPage);
        binding.viewPager.setAdapter(dashboardAdapter);
        System.out.println("COUNT: " + Objects.requireNonNull(binding.viewPager.getAdapter()).getCount());
        binding.viewPager.setCurrentItem(0);
        binding.viewPager.setSelected(true);
        binding.viewPager.addOnPageChangeListener(setupOnPageChangeListener());
    }

    private ViewPager.OnPageChangeListener setupOnPageChangeListener() {
        return new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Marks the dot at the selected position and resets all the others; dots has
                // numPage entries, so the loop index stays in range.
                currentPage = position;
                System.out.println("currentPage: " + currentPage);
                for (int i = 0; i < numPage; i++) {
                    int imagenDot = i == position ? R.drawable.selected_dot : R.drawable.defaul_dot;
                   Drawable drawableDefault = ResourcesCompat.getDrawable(getResources(), imagenDot, null);
                    dots.get(i).setImageDrawable(drawableDefault);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        };
    }

    public void refreshActivity() {
        // CLEAR_TASK with NEW_TASK clears the current task and starts a fresh dashboard as its
        // only activity, with no transition animation.
        Intent intent = new Intent(this, DashboardActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED | Intent.FLAG_ACTIVITY_NO_ANIMATION | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    /**
     * Builds the dashboard tiles. Three open activities; deliver and history both open
     * DeliverActivity and differ only in the "MODULE" extra. The truck tile holds a fragment, and
     * startModuleAndSyncData shows it or loads it. All tiles leave syncModules null.
     */
    private ArrayList<Struct_Module> getModules() {
        ArrayList<Struct_Module> modules = new ArrayList<>();

        Struct_Module truckLoad = new Struct_Module();
        truckLoad.nameModule = getString(R.string.truck_load);
        truckLoad.security = null;
        truckLoad.iconModule = R.drawable.truck_load;
        truckLoad.confirmPendingTransactions = -1;
        truckLoad.activityTo = TruckLoadActivity.class;
        truckLoad.bundle = new Bundle();
        truckLoad.syncModules = null;

        Struct_Module deliver = new Struct_Module();
        deliver.nameModule = getString(R.string.deliverModule);
        deliver.security = null;
        deliver.iconModule = R.drawable.deliver;
        deliver.confirmPendingTransactions = -1;
        deliver.activityTo = DeliverActivity.class;
        Bundle activityBundleDel = new Bundle();
        activityBundleDel.putString("MODULE", "DELIVER");
        deliver.bundle = activityBundleDel;
        deliver.syncModules = null;

        Struct_Module history = new Struct_Module();
        history.nameModule = getString(R.string.history);
        history.security = null;
        history.iconModule = R.drawable.history;
        history.confirmPendingTransactions = -1;
        history.activityTo = DeliverActivity.class;
        Bundle activityBundleHis = new Bundle();
        activityBundleHis.putString("MODULE", "HISTORY");
        history.bundle = activityBundleHis;
        history.syncModules = null;

        Struct_Module changeTruck = new Struct_Module();
        changeTruck.nameModule = getString(R.string.change_truck);
        changeTruck.security = null;
        changeTruck.iconModule = R.drawable.icon_change_truck;
        changeTruck.confirmPendingTransactions = -1;
        // One TrucksFragment instance is created per getModules call and reused on each tap, which
        // is why startModuleAndSyncData checks isAdded.
        changeTruck.fragment = new TrucksFragment();
        changeTruck.baseLayout = binding.baseDashboard.getId();
        changeTruck.tag = "fragmentTrucks";
        changeTruck.bundle = new Bundle();
        changeTruck.syncModules = null;

        modules.add(truckLoad);
        modules.add(deliver);
        modules.add(history);
        modules.add(changeTruck);
        return modules;
    }

    private void renderDots(int count) {
        dots = new ArrayList<>();
        binding.dots.removeAllViews();
        // Dots are 8 dp with 5 dp margins, converted to pixels by AppMgr. The first dot starts
        // selected.
        int margin_ = AppMgr.CommAppMgr().getPixels(5, this);
        int size_ = AppMgr.CommAppMgr().getPixels(8, this);
        LinearLayout.LayoutParams parametros = new LinearLayout.LayoutParams(size_, size_);
        parametros.setMargins(margin_, margin_, margin_, margin_);

        for (int i = 0; i < count; i++) {
            ImageView dot = new ImageView(this);
            dot.setLayoutParams(parametros);
            dot.setBackgroundResource(i == 0 ? R.drawable.selected_dot : R.drawable.defaul_dot);
            binding.dots.addView(dot);
            dots.add(dot);
        }
        // The dot row is shown only with two or more pages.
        if (dots.size() > 1)
            binding.dots.setVisibility(View.VISIBLE);
        else binding.dots.setVisibility(View.GONE);
    }

    /**
     * Returns false at the first permission not granted; an empty array counts as all granted.
     */
    private boolean allPermissionsGranted(String[] permisos) {
        for (String permiso : permisos)
            if (ContextCompat.checkSelfPermission(this, permiso) != PackageManager.PERMISSION_GRANTED)
                return false;
        return true;
    }

    private void checkPermissions(String[] permisos) {
        if (!allPermissionsGranted(permisos))
            ActivityCompat.requestPermissions(this, permisos, REQUEST_CODE_PERMISSIONS);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permisos, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permisos, grantResults);
        // Checks the grant state again from the system instead of reading grantResults, and
        // reports it in a toast.
        if (requestCode == REQUEST_CODE_PERMISSIONS)
            if (allPermissionsGranted(permisos))
                Toast.makeText(this, "Permissions granted.", Toast.LENGTH_SHORT).show();
            else
                Toast.makeText(this, "Permissions not granted by the user.", Toast.LENGTH_SHORT).show();
    }

    /**
     * Consumes back presses without calling super, so the back button never leaves the dashboard;
     * logout goes through the logout button.
     */
    @Override
    public void onBackPressed() {
    }

    /**
     * Asks for confirmation first. Only the Yes button closes the session, with no warning text
     * and without the sessionClosed check.
     */
    private void actionLogout() {
        final Dialog dialog = AppMgr.renderDialogYesNo(this, getString(R.string.app_name), getString(R.string.logoutMsg), "DANGER");
        Button btn = dialog.findViewById(R.id.btnYes);
        btn.setOnClickListener(v -> {
            closeSession(false);
            dialog.dismiss();
        });
        dialog.show();
    }

    public void setTruckName(int truckId) {
        // Stores the looked-up truck in AppMgr for other screens. If no truck has that id, the
        // label shows "N/A".
        AppMgr.CommAppMgr().mainTruck = AppMgr.MainDBHelper.getTruckByTruckId(truckId);
        if (AppMgr.CommAppMgr().mainTruck != null)
            binding.tvNameTruck.setText(AppMgr.CommAppMgr().mainTruck.name);
        else
            binding.tvNameTruck.setText("N/A");
        binding.tvNameTruck.requestLayout();
        String welcome = String.format(Locale.getDefault(), getString(R.string.welcomeWithname), user);
        binding.tvWelcome.setText(welcome);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Tears down PubNub and any running download, then stops the single-thread executor from
        // accepting new catalog jobs.
        pubNubViewModel.destroyPubNub();
        stopDownloadCatalog();
        executorService.shutdown();
    }

    /**
     * Chooses one action in a fixed order: a non-empty syncModules list only logs; otherwise an
     * activity target opens; otherwise the fragment is shown if already added, or loaded into its
     * base layout.
     */
    public void startModuleAndSyncData(@NonNull Struct_Module module) {
        if (module.syncModules != null && module.syncModules.size() > 0) {
            System.out.println("SYNC Prev");
        } else if (module.activityTo != null) {
            AppMgr.CommAppMgr().loadActivity(module.activityTo, this, module.bundle);
        } else if (module.fragment != null) {
            if (module.fragment.isAdded()) {
                getSupportFragmentManager().beginTransaction().show(module.fragment).commit();
            } else {
                AppMgr.CommAppMgr().loadFragment(module.fragment, module.tag, module.baseLayout, this);
            }
        }
    }

    /**
     * Runs on executorService. It replaces any running pool, resets the shared counters, and loads
     * the tenant's file references. Files already on disk count as successful at once; missing
     * files, and printerLogo.jpg every time, are queued as DownloadThread tasks with their index.
     */
    public void mediaContentThreads() {
        if (DashboardActivity.executor != null) {
            DashboardActivity.stopDownloadCatalog();
        }
        int availableProcessors = Runtime.getRuntime().availableProcessors();
        // With an unbounded queue, ThreadPoolExecutor never grows past its core size, so 8
        // processors give 4 download threads and the rest of the tasks wait in the queue.
        executor = new ThreadPoolExecutor(availableProcessors / 2, availableProcessors, 60, TimeUnit.SECONDS, new LinkedBlockingQueue<>());
        /*
         * Reinicia las variables
         */
        AppMgr.filesDownloaded = 0;
        AppMgr.filesSuccessDownloaded = 0;
        AppMgr.filesFailedDownloaded = 0;

        AppMgr._catalogFiles = AppMgr.MainDBHelper.getItemFilesReference(tenantId);
        totalCount = AppMgr._catalogFiles.size();

        // The progress area is shown only when there is something to process; with no references,
        // nothing is queued and updateStatus is never called.
        if (totalCount > 0) {
            addLineSync();
        }
        for (int i = 0; i < totalCount; i++) {
            DVFile _reference = AppMgr._catalogFiles.get(i);
            File nameFile = new File(AppMgr.catalogPath, _reference.nameFile);
            // The printer logo is always downloaded again; other files only when missing
            if (!_reference.nameFile.equals("printerLogo.jpg") && nameFile.exists()) {
                AppMgr.filesDownloaded++;
                AppMgr.filesSuccessDownloaded++;
                updateStatus();
            } else {
                executor.execute(new DownloadThread(i, _reference.urlImage, handler, _reference.nameFile));
            }
        }
    }


    public void addLineSync() {
        // Posts to the UI thread because mediaContentThreads runs on the background executor.
        dashBoardInstance.runOnUiThread(() -> dashBoardInstance.binding.progressCatalog.setVisibility(View.VISIBLE));
    }

    /**
     * Static so download code and the delayed callback in updateStatus can reach it. shutdownNow
     * interrupts running downloads, and the queue is cleared before the field is nulled. The
     * progress area is then hidden and the logo reloaded, so a newly downloaded printerLogo.jpg
     * appears.
     */
    public static void stopDownloadCatalog() {
        if (executor != null) {
            executor.shutdownNow();
            executor.getQueue().clear();
            executor = null;
            removeLineSync();
            showCompanyLogo();
        }
    }

    /**
     * Hides the progress area on the UI thread, through the static instance.
     */
    private static void removeLineSync() {
        dashBoardInstance.runOnUiThread(() -> dashBoardInstance.binding.progressCatalog.setVisibility(View.GONE));
    }

    /**
     * Turns the shared counters into progress, capped at 100%. For example, 10 of 40 files gives
     * 25.00%. In this file it is called only from the loop in mediaContentThreads, where
     * totalCount is at least 1.
     */
    public static void updateStatus() {
        double percentage = Math.min(((double) AppMgr.filesDownloaded / dashBoardInstance.totalCount) * 100.0, 100.0);
        // The main line uses Locale.US so the percentage always prints with a dot decimal
        // separator; the detail line uses the device locale.
        String txt = String.format(Locale.US, "Downloading Images(%d) - %.2f%% (%d)", dashBoardInstance.totalCount, percentage, AppMgr.filesDownloaded);
        String details = String.format(Locale.getDefault(), "Success: %d | Failed: %d", AppMgr.filesSuccessDownloaded, AppMgr.filesFailedDownloaded);
        dashBoardInstance.runOnUiThread(() -> {
            dashBoardInstance.binding.progressBar.setProgress(((int) percentage));
            dashBoardInstance.binding.textProgress.setText(txt);
            dashBoardInstance.binding.textProgressInfoAdditional.setText(details);
            // At exactly 100%, StartSyncCatalog is cleared so setCatalog will not restart
            // downloads. stopDownloadCatalog runs 5 seconds later, leaving the finished bar
            // visible for a moment.
            if (percentage == 100.0) {
                AppMgr.StartSyncCatalog = false;
                new Handler().postDelayed(DashboardActivity::stopDownloadCatalog, 5000);
            }
        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Every touch goes to AppMgr first and then through normal dispatch, so views still
        // receive the event.
        AppMgr.setDispatchTouchEvent(ev, this);
        return super.dispatchTouchEvent(ev);
    }

}
