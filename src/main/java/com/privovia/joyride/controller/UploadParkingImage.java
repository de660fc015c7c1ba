package com.privovia.joyride.controller;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amazonaws.AmazonClientException;
import com.amazonaws.auth.AnonymousAWSCredentials;
import com.amazonaws.event.ProgressEvent;
import com.amazonaws.event.ProgressListener;
import com.amazonaws.services.s3.AmazonS3Client;
import com.amazonaws.services.s3.S3ClientOptions;
import com.amazonaws.services.s3.model.PutObjectRequest;
import com.privovia.joyride.R;

import java.io.File;

/**
 * Uploads the parking photo taken to end a ride to Amazon S3. The endpoint and the bucket are the
 * settings s3_endpoint and s3_bucket; the object is addressed path-style and named after the file,
 * so its URL is endpoint + bucket + "/" + file name, which is what the journey is closed with.
 */
public class UploadParkingImage {

    /**
     * Uploads on a thread of its own. onUpdateProgress is called on that thread; onUploadSuccess
     * and onUploadError come on the main thread.
     */
    public static void upload(final Context context, final File file, final S3UploadInterface s3UploadInterface) {
        final String endpoint = context.getString(R.string.s3_endpoint);
        final String bucket = context.getString(R.string.s3_bucket);
        final Handler handler = new Handler(Looper.getMainLooper());

        // Anonymous credentials send the request unsigned, so the bucket has to accept anonymous
        // uploads.
        final AmazonS3Client s3Client = new AmazonS3Client(new AnonymousAWSCredentials());
        s3Client.setEndpoint(endpoint);
        // Path-style puts the bucket in the path, not in the host name, which is the form the URL
        // below is built in.
        s3Client.setS3ClientOptions(S3ClientOptions.builder().setPathStyleAccess(true).build());

        final PutObjectRequest request = new PutObjectRequest(bucket, file.getName(), file);
        request.setGeneralProgressListener(new ProgressListener() {
            // Each event carries only the bytes of its own chunk, so they are summed here.
            // Starting percent at -1 makes the first nonzero amount always reported.
            long bytesTransferred = 0;
            int percent = -1;

            @Override
            public void progressChanged(ProgressEvent progressEvent) {
                bytesTransferred += progressEvent.getBytesTransferred();
                // Reported only when the whole percent changes, not on every chunk.
                if (bytesTransferred > 0 && bytesTransferred * 100 / file.length() != percent) {
                    // For a 2,000,000-byte file, 500,000 bytes sent gives 500,000 * 100 /
                    // 2,000,000 = 25.
                    percent = (int) (bytesTransferred * 100 / file.length());
                    s3UploadInterface.onUpdateProgress(context.getString(R.string.uploading_parking_image, percent));
                }
            }
        });

        // putObject blocks until the upload ends and does network work, so it runs off the main
        // thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    s3Client.putObject(request);
                    // The endpoint is joined to the bucket with no slash, so s3_endpoint has to
                    // end with one.
                    final String imageUrl = endpoint + bucket + "/" + file.getName();
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            s3UploadInterface.onUploadSuccess(imageUrl);
                        }
                    });
                } catch (final AmazonClientException e) {
                    // AmazonServiceException extends AmazonClientException, so errors the service
                    // returns end up here as well.
                    e.printStackTrace();
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            s3UploadInterface.onUploadError(e.getMessage());
                        }
                    });
                }
            }
        }).start();
    }

    public interface S3UploadInterface {
        void onUploadSuccess(String imageUrl);

        void onUpdateProgress(String progress);

        void onUploadError(String message);
    }
}
