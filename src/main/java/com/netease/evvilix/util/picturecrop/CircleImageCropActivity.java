/*
 * Gets an image from the camera or the gallery, lets the user pick a crop area, and uploads the
 * result as the logged-in user's avatar. onCreate starts the camera or the picker, and
 * onActivityResult hands the chosen image to loadImage. loadImage decodes it downsampled, applies
 * any rotation and fixes a 1:1 ratio with a 200x200 output, then setupButtons and startCrop show
 * it and run face detection. When the user confirms, applyCrop cuts the selection, with an
 * optional circular mask, and saveOutput writes it as JPEG to a temporary file. The upload then
 * goes through handleResultIntent, loadFromUri and uploadAvatar, and onResponse broadcasts the
 * outcome. The bitmap, crop view, highlight, handler and aspect fields are shared with the
 * face-detection runnables in the same package.
 */
package com.netease.evvilix.util.picturecrop;

import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.Region;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import com.loopj.android.http.RequestParams;
import com.netease.lede.bytecode.monitor.Monitor;
import com.netease.lede.bytecode.rewriter.TransformedDCSDK;
import com.netease.lede.patchbase.LedeIncementalChange;
import com.netease.evvilix.common.context.PluginServiceRepertory;
import com.netease.evvilix.model.CircleResponse;
import com.netease.evvilix.model.HttpParams;
import com.netease.evvilix.model.UpLoadImageJson;
import com.netease.evvilix.service.ImageUploadService;
import com.netease.evvilix.util.ToastHelper;
import com.netease.evvilix.util.picturecrop.bitmap.DecodingThreadSet;
import com.netease.plugin.login.service.LoginUserService;
import com.netease.plugin.login.service.NPMUser;
import com.netease.pluginbasiclib.common.util.ExternalStorageUtil;
import com.netease.pluginbasiclib.common.util.Tools;
import com.ylzt.app.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

public class CircleImageCropActivity extends CropImage implements CircleResponseCallback {
    static LedeIncementalChange $ledeIncementalChange;

    /**
     * Read by the face-detection runnables. startCrop replaces it with the full-size bitmap when
     * one is available and recycles the old one.
     */
    Bitmap bitmap;
    CropImageView cropImageView;
    /**
     * Set by the post-detection callback only when exactly one highlight exists. applyCrop needs
     * it to be non-null.
     */
    CropHighlightView cropHighlight;
    private int outputX;
    private int outputY;
    private String photoDir;
    private String fileName;
    private boolean isContentUri;
    private CropImageSource imageSource;
    private Uri captureUri;
    private ContentResolver contentResolver;
    private String imagePath;
    boolean circleCrop = false;
    private final DecodingThreadSet decodingThreads = new DecodingThreadSet();
    private Bitmap.CompressFormat outputFormat = Bitmap.CompressFormat.JPEG;
    private Uri saveUri = null;
    /**
     * Set when applyCrop starts and never cleared here, so later confirm taps are ignored.
     */
    boolean saving;
    /**
     * Created along with the activity, so posted work runs on the main thread that built it.
     */
    final Handler handler = new Handler();
    boolean detectFaces = true;
    private boolean scale;
    private boolean scaleUp = true;
    boolean multiFace;
    /**
     * aspectX and aspectY both non-zero means a fixed ratio. loadImage sets 1:1 before the crop
     * starts.
     */
    int aspectX;
    int aspectY;
    /**
     * Run on the background job thread by startCrop once the final bitmap is on screen.
     */
    private Runnable faceDetectionRunnable = new CircleImageCropActivity$1(this);

    private LoginUserService loginUserService;
    private ImageUploadService uploadService;

    /**
     * EXIF orientation 3, 6 and 8 map to 180, 90 and 270 degrees. Any other tag value, and any
     * IOException while reading, gives 0, which means no rotation. path is a file path or a URI
     * string (the crop keeps its image as one); only a file:// URI or a path has a file to read.
     */
    public static int readExifRotation(String path) {
        // When a replacement is registered and isNeedPatch claims this method id, the call is
        // forwarded through accessDispatch and the body is skipped. Most methods and callbacks
        // here begin with the same check.
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(null, 984123128, new Object[]{path})) {
            return ((Number) $ledeIncementalChange.accessDispatch(null, 984123128, path)).intValue();
        }
        int degrees = 0;
        try {
            ExifInterface exifInterface = new ExifInterface(Uri.parse(path).getPath());
            switch (exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degrees = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degrees = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degrees = 270;
                    break;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return degrees;
    }

    private int readContentRotation(Uri uri) {
        try {
            // The MediaStore ORIENTATION column holds the rotation in degrees. A null cursor or an
            // empty result gives 0. A RuntimeException, such as the one for a column the provider
            // lacks, is logged and also gives 0.
            Cursor cursor = this.contentResolver.query(uri, new String[]{MediaStore.Images.ImageColumns.ORIENTATION}, null, null, null);
            if (cursor == null) {
                return 0;
            }
            try {
                return cursor.moveToFirst() ? cursor.getInt(0) : 0;
            } finally {
                cursor.close();
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            return 0;
        }
    }

    public static Bitmap rotateBitmap(int degrees, Bitmap bitmap) {
        if ($ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(null, 2037659768, new Object[]{new Integer(degrees), bitmap})) {
            return (Bitmap) $ledeIncementalChange.accessDispatch(null, 2037659768, new Integer(degrees), bitmap);
        }
        Matrix matrix = new Matrix();
        // For 90 or 270 degrees, createBitmap sizes the result to the rotated bounds, so width and
        // height swap.
        matrix.postRotate(degrees);
        System.out.println("angle2=" + degrees);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    @Override
    public void onCreate(Bundle bundle) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -641568046, new Object[]{bundle})) {
            $ledeIncementalChange.accessDispatch(this, -641568046, bundle);
            return;
        }
        this.fullScreen = true;
        super.onCreate(bundle);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.loginUserService = PluginServiceRepertory.getLoginUserService();
        this.contentResolver = getContentResolver();
        setContentView(R.layout.cropimage);
        this.cropImageView = (CropImageView) findViewById(R.id.image);
        this.cropImageView.setCropImage(this);
        bindActivity(this);
        // Extra value 0 opens the camera and 1 opens the gallery. A missing extra (-1) or any
        // other value starts nothing. The request codes they use, 1 for the camera and 0 for the
        // gallery, are the ones onActivityResult checks.
        int imageMethod = getIntent().getIntExtra("imageMethod", -1);
        if (imageMethod != -1) {
            switch (imageMethod) {
                case 0:
                    takePhoto();
                    return;
                case 1:
                    pickFromGallery();
                    return;
                default:
                    return;
            }
        }
    }

    private void pickFromGallery() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 564156813, new Object[0])) {
            $ledeIncementalChange.accessDispatch(this, 564156813);
            return;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            intent.setType("vnd.android.cursor.dir/image");
            // If no app handles the pick, the exception is swallowed and the activity stays open
            // with no image.
            startActivityForResult(intent, 0);
        } catch (ActivityNotFoundException e) {
        }
    }

    private void takePhoto() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1434807023, new Object[0])) {
            $ledeIncementalChange.accessDispatch(this, 1434807023);
            return;
        }
        try {
            this.photoDir = ExternalStorageUtil.getExternalStorageDir();
            this.fileName = getDefaultFileName();
            // With no storage directory, no camera intent is sent. photoDir and fileName are kept
            // so onSaveInstanceState can carry the target across recreation.
            if (!TextUtils.isEmpty(this.photoDir)) {
                this.captureUri = Uri.fromFile(new File(this.photoDir, this.fileName));
                Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
                // "output" is the MediaStore extra that makes the camera write the full image to
                // captureUri.
                intent.putExtra("output", this.captureUri);
                startActivityForResult(intent, 1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setupButtons() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 289408211, new Object[0])) {
            $ledeIncementalChange.accessDispatch(this, 289408211);
            return;
        }
        // A failed decode leaves bitmap null, so the activity closes instead of showing an empty
        // crop view.
        if (this.bitmap == null) {
            Log.d("CircleImageCropActivity", "finish!!!");
            finish();
            return;
        }
        findViewById(R.id.discard).setOnClickListener(new View.OnClickListener() {
            static LedeIncementalChange $ledeIncementalChange;

            @Override
            @TransformedDCSDK
            public void onClick(View view) {
                if ($ledeIncementalChange != null
                        && $ledeIncementalChange.isNeedPatch(this, -1912803358, new Object[]{view})) {
                    $ledeIncementalChange.accessDispatch(this, -1912803358, view);
                } else {
                    // If Monitor.onViewClick returns true, the click is consumed and no action
                    // runs. onViewClickEnd is called on both paths.
                    if (Monitor.onViewClick(view)) {
                        Monitor.onViewClickEnd(null);
                        return;
                    }
                    CircleImageCropActivity.this.setResult(RESULT_CANCELED);
                    CircleImageCropActivity.this.finish();
                    Monitor.onViewClickEnd(null);
                }
            }
        });
        findViewById(R.id.confirm).setOnClickListener(new View.OnClickListener() {
            static LedeIncementalChange $ledeIncementalChange;

            @Override
            @TransformedDCSDK
            public void onClick(View view) {
                if ($ledeIncementalChange != null
                        && $ledeIncementalChange.isNeedPatch(this, -1912803358, new Object[]{view})) {
                    $ledeIncementalChange.accessDispatch(this, -1912803358, view);
                } else {
                    if (Monitor.onViewClick(view)) {
                        Monitor.onViewClickEnd(null);
                        return;
                    }
                    // applyCrop itself ignores taps while a save is under way or no highlight is
                    // selected.
                    CircleImageCropActivity.this.applyCrop();
                    Monitor.onViewClickEnd(null);
                }
            }
        });
        startCrop();
    }

    private Uri toUri(String path) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 663782415, new Object[]{path})) {
            return (Uri) $ledeIncementalChange.accessDispatch(this, 663782415, path);
        }
        if (this.isContentUri) {
            return Uri.parse(path);
        }
        return Uri.fromFile(new File(path));
    }

    private Bitmap loadBitmap(String path) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1182154284, new Object[]{path})) {
            return (Bitmap) $ledeIncementalChange.accessDispatch(this, -1182154284, path);
        }
        Uri uri = toUri(path);
        int sampleSize = 1;
        try {
            // The first pass decodes only the bounds and consumes the stream, so a second stream
            // is opened for the real decode.
            InputStream boundsInput = this.contentResolver.openInputStream(uri);
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(boundsInput, null, options);
            boundsInput.close();
            // Downsample by a power of two so the longer side ends up near 1024 px.
            if (options.outHeight > 1024 || options.outWidth > 1024) {
                // For example, a 3000x2000 image gives 1024/3000 ≈ 0.341, whose log ratio to 0.5
                // is ≈ 1.55. That rounds to 2, so sampleSize is 4 and the decode is 750x500. A
                // 2048 px side gives sampleSize 2.
                sampleSize = (int) Math.pow(2.0d, (int) Math.round(Math.log(1024.0d / Math.max(options.outHeight, options.outWidth)) / Math.log(0.5d)));
            }
            BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
            decodeOptions.inSampleSize = sampleSize;
            InputStream input = this.contentResolver.openInputStream(uri);
            Bitmap decoded = BitmapFactory.decodeStream(input, null, decodeOptions);
            input.close();
            return decoded;
        } catch (FileNotFoundException e) {
            Log.e("CircleImageCropActivity", "file " + path + " not found");
            return null;
        } catch (IOException e) {
            Log.e("CircleImageCropActivity", "file " + path + " not found");
            return null;
        }
    }

    private void startCrop() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 230320365, new Object[0])) {
            $ledeIncementalChange.accessDispatch(this, 230320365);
        } else if (!isFinishing()) {
            // The current bitmap is shown at once, and the background job may swap it for a larger
            // one.
            this.cropImageView.setBitmap(this.bitmap, true);
            CropUtil.startBackgroundJob(this, null, "Please wait…", new Runnable() {
                static LedeIncementalChange $ledeIncementalChange;

                @Override
                public void run() {
                    if ($ledeIncementalChange != null
                            && $ledeIncementalChange.isNeedPatch(this, 1548812690, new Object[0])) {
                        $ledeIncementalChange.accessDispatch(this, 1548812690);
                        return;
                    }
                    final CountDownLatch countDownLatch = new CountDownLatch(1);
                    // When imageSource is set, a full-size bitmap is fetched on the background
                    // thread. Otherwise the current bitmap is reused and no swap follows.
                    final Bitmap fullBitmap = CircleImageCropActivity.this.imageSource != null
                            ? CircleImageCropActivity.this.imageSource.getFullSizeBitmap(-1, 1048576)
                            : CircleImageCropActivity.this.bitmap;
                    CircleImageCropActivity.this.handler.post(new Runnable() {
                        static LedeIncementalChange $ledeIncementalChange;

                        @Override
                        public void run() {
                            if ($ledeIncementalChange != null
                                    && $ledeIncementalChange.isNeedPatch(this, 1548812690, new Object[0])) {
                                $ledeIncementalChange.accessDispatch(this, 1548812690);
                                return;
                            }
                            // The view gets the new bitmap before the old one is recycled, so it
                            // never draws a recycled bitmap.
                            if (fullBitmap != CircleImageCropActivity.this.bitmap && fullBitmap != null) {
                                CircleImageCropActivity.this.cropImageView.setBitmap(fullBitmap, true);
                                CircleImageCropActivity.this.bitmap.recycle();
                                CircleImageCropActivity.this.bitmap = fullBitmap;
                            }
                            // Centres the image only when the view is at zoom 1.
                            if (Float.compare(CircleImageCropActivity.this.cropImageView.getScale(), 1.0f) == 0) {
                                CircleImageCropActivity.this.cropImageView.center(true, true);
                            }
                            countDownLatch.countDown();
                        }
                    });
                    try {
                        // The latch holds detection until the swap and centring have run on the
                        // main thread. That way detection reads the final bitmap and image matrix.
                        // An interrupt is rethrown unchecked.
                        countDownLatch.await();
                        CircleImageCropActivity.this.faceDetectionRunnable.run();
                    } catch (InterruptedException e) {
                        throw new RuntimeException(e);
                    }
                }
            }, this.handler);
        }
    }

    private Uri createTempFileUri() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -2072957056, new Object[0])) {
            return (Uri) $ledeIncementalChange.accessDispatch(this, -2072957056);
        }
        // One fixed file is reused for every crop and overwritten by saveOutput. A creation
        // failure is only logged, and the URI is still returned.
        File file = new File(ExternalStorageUtil.getExternalStorageDir() + "circle_temp.jpg");
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return Uri.fromFile(file);
    }

    private void applyCrop() {
        Bitmap croppedBitmap;
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -429104499, new Object[0])) {
            $ledeIncementalChange.accessDispatch(this, -429104499);
        } else if (!this.saving && this.cropHighlight != null) {
            // Set before any work, so a second confirm tap during the save does nothing.
            this.saving = true;
            Rect cropRect = this.cropHighlight.getCropRect();
            int width = cropRect.width();
            int height = cropRect.height();
            // ARGB_8888 is used only for the circle mask, because clearing outside the circle
            // needs an alpha channel. Otherwise RGB_565 is used, at half the memory per pixel.
            Bitmap areaBitmap = Bitmap.createBitmap(width, height, this.circleCrop ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
            new Canvas(areaBitmap).drawBitmap(this.bitmap, cropRect, new Rect(0, 0, width, height), null);
            if (this.circleCrop) {
                // Clear everything outside the inscribed circle.
                Canvas canvas = new Canvas(areaBitmap);
                Path path = new Path();
                // The radius is half the width, so with the 1:1 aspect the circle touches all four
                // sides of the square crop.
                path.addCircle(width / 2.0f, height / 2.0f, width / 2.0f, Path.Direction.CW);
                canvas.clipPath(path, Region.Op.DIFFERENCE);
                canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            }
            // A zero output size keeps the crop at its selected size. loadImage sets 200x200 with
            // scale true, so CropUtil.transform is called with that target. The area bitmap is
            // recycled only when transform returned a different bitmap.
            if (this.outputX == 0 || this.outputY == 0) {
                croppedBitmap = areaBitmap;
            } else if (this.scale) {
                croppedBitmap = CropUtil.transform(new Matrix(), areaBitmap, this.outputX, this.outputY, this.scaleUp);
                if (areaBitmap != croppedBitmap) {
                    areaBitmap.recycle();
                }
            } else {
                Bitmap framedBitmap = Bitmap.createBitmap(this.outputX, this.outputY, Bitmap.Config.RGB_565);
                Canvas framedCanvas = new Canvas(framedBitmap);
                Rect srcRect = this.cropHighlight.getCropRect();
                Rect dstRect = new Rect(0, 0, this.outputX, this.outputY);
                // Centres without scaling. For example, a 300x260 source into 200x200 gives insets
                // 50 and 30, which trim the source to its middle 200x200. A 150-wide source gives
                // insetX -25, so the destination shrinks by 25 on each side instead.
                int insetX = (srcRect.width() - dstRect.width()) / 2;
                int insetY = (srcRect.height() - dstRect.height()) / 2;
                srcRect.inset(Math.max(0, insetX), Math.max(0, insetY));
                dstRect.inset(Math.max(0, -insetX), Math.max(0, -insetY));
                framedCanvas.drawBitmap(this.bitmap, srcRect, dstRect, null);
                areaBitmap.recycle();
                croppedBitmap = framedBitmap;
            }
            if (croppedBitmap != null) {
                saveOutput(croppedBitmap);
            } else if (getIntent().getExtras() != null) {
                Bundle bundle = new Bundle();
                bundle.putParcelable("data", croppedBitmap);
                handleResultIntent(new Intent().setAction("inline-data").putExtras(bundle));
            }
        }
    }

    private void saveOutput(Bitmap bitmap) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1488762007, new Object[]{bitmap})) {
            $ledeIncementalChange.accessDispatch(this, -1488762007, bitmap);
            return;
        }
        if (this.saveUri != null) {
            OutputStream outputStream = null;
            try {
                outputStream = this.contentResolver.openOutputStream(this.saveUri);
                if (outputStream != null) {
                    // Written as JPEG at quality 75. A null stream writes nothing, but the upload
                    // path below still runs.
                    bitmap.compress(this.outputFormat, 75, outputStream);
                }
            } catch (IOException e) {
                Log.e("CircleImageCropActivity", "Cannot open file: " + this.saveUri, e);
            } finally {
                CropUtil.closeSilently(outputStream);
            }
            Bundle bundle = new Bundle();
            // The intent carries saveUri as its data, so handleResultIntent goes straight to
            // loadFromUri and the upload.
            handleResultIntent(new Intent(this.saveUri.toString()).setData(this.saveUri).putExtras(bundle));
        } else {
            Log.e("CircleImageCropActivity", "not defined image url");
        }
        // The crop is recycled and the activity finished right after the upload has been handed
        // off.
        bitmap.recycle();
        finish();
    }

    private void handleResultIntent(Intent intent) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1974140898, new Object[]{intent})) {
            $ledeIncementalChange.accessDispatch(this, -1974140898, intent);
            return;
        }
        // A data URI is preferred. Otherwise the inline "data" bitmap is inserted into MediaStore
        // and the returned content URI is used.
        Uri data = intent.getData();
        if (data != null) {
            loadFromUri(data);
            return;
        }
        Bundle extras = intent.getExtras();
        if (extras != null) {
            loadFromUri(Uri.parse(MediaStore.Images.Media.insertImage(getContentResolver(), (Bitmap) extras.get("data"), null, null)));
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle bundle) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -2147180915, new Object[]{bundle})) {
            $ledeIncementalChange.accessDispatch(this, -2147180915, bundle);
            return;
        }
        super.onSaveInstanceState(bundle);
        // Keeps the camera target in case the activity is recreated while the camera app is in
        // front.
        bundle.putString("filename", this.fileName);
        bundle.putString("path", this.photoDir);
    }

    @Override
    protected void onRestoreInstanceState(Bundle bundle) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -451962688, new Object[]{bundle})) {
            $ledeIncementalChange.accessDispatch(this, -451962688, bundle);
            return;
        }
        super.onRestoreInstanceState(bundle);
        // Rebuilds captureUri only when it was lost, and only if both saved values are non-empty.
        if (this.captureUri == null) {
            this.fileName = bundle.getString("filename");
            this.photoDir = bundle.getString("path");
            if (TextUtils.isEmpty(this.photoDir) || TextUtils.isEmpty(this.fileName)) {
                return;
            }
            this.captureUri = Uri.fromFile(new File(this.photoDir, this.fileName));
        }
    }

    private String getDefaultFileName() {
        // A fixed name, so each capture overwrites the previous one in the storage directory.
        return ($ledeIncementalChange == null || !$ledeIncementalChange.isNeedPatch(this, -1987787754, new Object[0])) ? "ntes_avatar.jpg" : (String) $ledeIncementalChange.accessDispatch(this, -1987787754);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1257714799,
                new Object[]{new Integer(requestCode), new Integer(resultCode), intent})) {
            $ledeIncementalChange.accessDispatch(this, 1257714799, new Integer(requestCode), new Integer(resultCode), intent);
            return;
        }
        super.onActivityResult(requestCode, resultCode, intent);
        // Any result code other than RESULT_OK closes the activity.
        if (resultCode == RESULT_OK) {
            // A gallery result uses its data URI directly. Otherwise its inline "data" bitmap is
            // first inserted into MediaStore.
            if (requestCode == 0 && intent != null) {
                Uri data = intent.getData();
                if (data != null) {
                    this.imagePath = data.toString();
                    this.isContentUri = true;
                    loadImage();
                } else {
                    Bundle extras = intent.getExtras();
                    if (extras != null) {
                        this.imagePath = Uri.parse(MediaStore.Images.Media.insertImage(getContentResolver(), (Bitmap) extras.get("data"), null, null)).toString();
                        this.isContentUri = true;
                        loadImage();
                    }
                }
            }
            // A gallery result returns here, and only request code 1 reaches the capture branch.
            if (requestCode != 1) {
                return;
            }
            try {
                this.imagePath = this.captureUri.toString();
                this.isContentUri = true;
                loadImage();
                return;
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
                return;
            }
        }
        finish();
    }

    public void loadImage() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 447869418, new Object[0])) {
            $ledeIncementalChange.accessDispatch(this, 447869418);
            return;
        }
        this.saveUri = createTempFileUri();
        // Content URIs take their rotation from the MediaStore column, and anything else from the
        // file's EXIF data.
        int rotation = ContentResolver.SCHEME_CONTENT.equals(Uri.parse(this.imagePath).getScheme())
                ? readContentRotation(Uri.parse(this.imagePath)) : readExifRotation(this.imagePath);
        this.bitmap = loadBitmap(this.imagePath);
        // Math.abs means any non-zero value rotates the bitmap, negative ones included.
        if (Math.abs(rotation) > 0 && this.bitmap != null) {
            this.bitmap = rotateBitmap(rotation, this.bitmap);
        }
        // These must be set before setupButtons, because the crop started there reads aspectX and
        // aspectY when building the first selection.
        this.aspectX = 1;
        this.aspectY = 1;
        this.outputX = 200;
        this.outputY = 200;
        this.scale = true;
        this.scaleUp = true;
        setupButtons();
    }

    public void loadFromUri(Uri uri) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 553812453, new Object[]{uri})) {
            $ledeIncementalChange.accessDispatch(this, 553812453, uri);
            return;
        }
        Cursor cursor = getContentResolver().query(uri, null, null, null, null);
        String path = uri.toString();
        BitmapFactory.Options options = new BitmapFactory.Options();
        if (cursor != null) {
            cursor.moveToFirst();
            path = cursor.getString(1);
            cursor.close();
            options.inJustDecodeBounds = true;
            options.inSampleSize = Tools.computeSampleSize(options, -1, 16384);
            options.inJustDecodeBounds = false;
        } else {
            path = path.substring(7);
        }
        uploadAvatar(path);
    }

    private void uploadAvatar(String path) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1481326869, new Object[]{path})) {
            $ledeIncementalChange.accessDispatch(this, -1481326869, path);
        } else if (this.loginUserService == null || !this.loginUserService.hasUserLogin()) {
            ToastHelper.showToast(this, "请您登录后进行操作");
        } else {
            RequestParams requestParams = new RequestParams();
            String loginId = this.loginUserService.getLoginId();
            String loginToken = this.loginUserService.getLoginToken();
            requestParams.put("login_id", loginId);
            requestParams.put("login_token", loginToken);
            requestParams.put("head", 1);
            Map<String, Object> extras = new HashMap<>();
            extras.put("login_id", loginId);
            extras.put("login_token", loginToken);
            extras.put("path", path);
            // Request id 4 travels with the extras, and onResponse switches on it to find the
            // matching handler.
            extras.put(HttpParams.REQUEST_ID.getParam(), 4);
            // The upload service is created on first use and reused after that.
            if (this.uploadService == null) {
                this.uploadService = new ImageUploadService();
            }
            this.uploadService.uploadImage(this, requestParams, extras);
            // The in-progress broadcast goes out as soon as the upload is handed off, before any
            // response arrives.
            sendBroadcast(new Intent("com.netease.ntespm.action.change_avata_ing"));
        }
    }

    @Override
    public void onResponse(CircleResponse circleResponse) {
        if ($ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(this, -1036701144, new Object[]{circleResponse})) {
            $ledeIncementalChange.accessDispatch(this, -1036701144, circleResponse);
            return;
        }
        // Only request id 4 is handled, and any other id is ignored.
        switch (((Integer) circleResponse.getExtraParams().get(HttpParams.REQUEST_ID.getParam())).intValue()) {
            case 4:
                UpLoadImageJson upLoadImageJson = (UpLoadImageJson) circleResponse.getResponseJson();
                switch (upLoadImageJson.getResult()) {
                    // Result 100 takes the success path: the returned image URL is stored in the
                    // saved user, a change broadcast is sent, and the activity finishes.
                    case 100:
                        if (this.loginUserService != null) {
                            NPMUser user = this.loginUserService.getUser();
                            user.setAvatarUrl(upLoadImageJson.getImageUrl());
                            this.loginUserService.saveUser(user);
                        }
                        sendBroadcast(new Intent("com.netease.ntespm.action.change_avatar"));
                        finish();
                        return;
                    default:
                        // When the response gives no description, the upload_avatar_failed string
                        // is used. The text is sent in the "result" extra of the failure
                        // broadcast.
                        String resultDesc = TextUtils.isEmpty(upLoadImageJson.getResultDesc()) ? getResources().getString(R.string.upload_avatar_failed) : upLoadImageJson.getResultDesc();
                        Intent intent = new Intent("com.netease.ntespm.action.change_avata_fail");
                        intent.putExtra("result", resultDesc);
                        sendBroadcast(intent);
                        finish();
                        return;
                }
            default:
                return;
        }
    }

    // Lets a hot patch call the superclass implementations of the patched methods.
    @Override
    public Object _access$super(Object target, int methodId, Object[] args) {
        // Each id is the one its override passes to isNeedPatch. Any other id does nothing. Null
        // is returned because all four methods are void.
        if (methodId == -641568046) {
            super.onCreate((Bundle) args[0]);
        } else if (methodId == -2147180915) {
            super.onSaveInstanceState((Bundle) args[0]);
        } else if (methodId == -451962688) {
            super.onRestoreInstanceState((Bundle) args[0]);
        } else if (methodId == 1257714799) {
            super.onActivityResult(((Number) args[0]).intValue(), ((Number) args[1]).intValue(), (Intent) args[2]);
        }
        return null;
    }
}
