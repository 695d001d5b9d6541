/*
 * Filters and reshapes cloud-storage lists: it selects devices by product type and support flag,
 * extracts IDs and channel numbers, pairs devices with user service records, finds the first free
 * service of a type, and maps enum values to localized labels. Every method is static and builds a
 * new result. The device filters and getUserCloudInfo return an empty list for null input, while
 * getPicTypeDbFile and the free-service getters return null.
 */
package com.velravik.cloud.utils;

import android.content.Context;

import com.velravik.cloud.VelravikCloudModule;
import com.velravik.cloud.R;
import com.velravik.cloud.database.DBCloudFileEntity;
import com.velravik.cloud.domain.CloudBindInfo;
import com.velravik.video.sdk.cloud.storage.constant.CloudProductType;
import com.velravik.video.sdk.platform.constant.DeviceType;
import com.velravik.video.sdk.cloud.storage.constant.ServiceRecordType;
import com.velravik.video.sdk.cloud.storage.constant.ServiceState;
import com.velravik.sdk.platform.constant.cloud.ServiceType;
import com.velravik.video.sdk.cloud.storage.entity.CloudDeviceInfo;
import com.velravik.video.sdk.cloud.storage.entity.FileObject;
import com.velravik.video.sdk.cloud.storage.entity.FreeService;
import com.velravik.video.sdk.cloud.storage.entity.StatisticalCloudInfo;
import com.velravik.video.sdk.cloud.storage.entity.UserCloudInfo;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class HandlerUtils {
  /**
   * 判断是否开通
   */
  public static boolean isDredged(List<StatisticalCloudInfo> list) {
    // True as soon as any entry is OPEN; an empty list gives false, and the list must not be null.
    for (StatisticalCloudInfo item : list) {
      if (item.getServiceState() == ServiceState.OPEN) {
        return true;
      }
    }
    return false;
  }

  public static String getRecodeTypeStr(ServiceRecordType recordType) {
    // Labels come from the module's own context rather than a caller's, so they follow that
    // context's resources.
    if (ServiceRecordType.ALERT_RECORD == recordType)
      return VelravikCloudModule.getContext().getString(R.string.velravik_cloud_alert_record);
    if (ServiceRecordType.ALWAYS_RECORD == recordType)
      return VelravikCloudModule.getContext().getString(R.string.velravik_cloud_always_record);
    if (ServiceRecordType.DOORBELL_RECORD == recordType)
      return VelravikCloudModule.getContext().getString(R.string.velravik_cloud_doorbell_auto);
    // STATELESS and any type not listed above both give an empty label.
    if (ServiceRecordType.STATELESS == recordType) return "";
    return "";
  }

  /**
   * 门铃设备
   */
  public static List<CloudDeviceInfo> getDoorBellDevices(List<CloudDeviceInfo> list) {
    // Null input gives a new empty list rather than null.
    List<CloudDeviceInfo> result = new ArrayList<>();
    if (list == null) {
      return result;
    }
    for (CloudDeviceInfo item : list) {
      // Keeps input order; only DOORBELL entries pass, whatever their support flag.
      if (item.getCloudProductType() == CloudProductType.DOORBELL) {
        result.add(item);
      }
    }
    return result;
  }

  public static List<CloudDeviceInfo> getIpCamDevices(List<CloudDeviceInfo> list) {
    List<CloudDeviceInfo> result = new ArrayList<>();
    if (list == null) {
      return result;
    }
    for (CloudDeviceInfo item : list) {
      if (item.getCloudProductType() == CloudProductType.CAMERA) {
        result.add(item);
      }
    }
    return result;
  }

  /**
   * 云支持门铃设备
   */
  public static List<CloudDeviceInfo> getSuportCloudDoorBellDevices(List<CloudDeviceInfo> list) {
    List<CloudDeviceInfo> result = new ArrayList<>();
    if (list == null) {
      return result;
    }
    for (CloudDeviceInfo item : list) {
      // Unlike getDoorBellDevices, an entry must also report support to pass.
      if (item.getCloudProductType() == CloudProductType.DOORBELL && item.isSupport()) {
        result.add(item);
      }
    }
    return result;
  }

  /**
   * 云支持ipcam设备
   */
  public static List<CloudDeviceInfo> getSuportCloudIpCamDevices(List<CloudDeviceInfo> list) {
    List<CloudDeviceInfo> result = new ArrayList<>();
    if (list == null) {
      return result;
    }
    for (CloudDeviceInfo item : list) {
      if (item.getCloudProductType() == CloudProductType.CAMERA && item.isSupport()) {
        result.add(item);
      }
    }
    return result;
  }

  public static List<String> getDeviceIds(List<CloudDeviceInfo> cloudDeviceInfos) {
    List<String> result = new ArrayList<>();
    if (cloudDeviceInfos == null) {
      return result;
    }
    for (CloudDeviceInfo info : cloudDeviceInfos) {
      // One ID per device in input order, with duplicates kept.
      result.add(info.getDeviceId());
    }
    return result;
  }

  public static List<Integer> getDeviceChannels(List<CloudDeviceInfo> cloudDeviceInfos) {
    List<Integer> result = new ArrayList<>();
    if (cloudDeviceInfos == null) {
      return result;
    }
    // A CAMERA counts as channel 1 only when its device type is IPC, otherwise 0, and a DOORBELL
    // is 1. Other product types add nothing, so the result can be shorter than the input and stop
    // lining up with it by index.
    for (CloudDeviceInfo info : cloudDeviceInfos) {
      if (info.getCloudProductType() == CloudProductType.CAMERA) {
        if (info.getDeviceType() == DeviceType.IPC) {
          result.add(1);
        } else {
          result.add(0);
        }
      } else if (info.getCloudProductType() == CloudProductType.DOORBELL) {
        result.add(1);
      }
    }
    return result;
  }

  /**
   * info must not be null, since its fields are read directly.
   */
  public static int getDeviceChannels(CloudBindInfo info) {
    if (info.cloudProductType == CloudProductType.CAMERA) {
      if (info.devictType == DeviceType.IPC) {
        return 1;
      } else {
        return 0;
      }
    } else if (info.cloudProductType == CloudProductType.DOORBELL) {
      // Unlike the list version, a product type other than CAMERA or DOORBELL still yields channel
      // 1.
      return 1;
    } else {
      return 1;
    }
  }

  public static List<CloudBindInfo> getCloudBindInfoList(List<CloudDeviceInfo> deviceInfos, List<UserCloudInfo> userCloudInfos, ServiceType serviceTyp) {
    List<CloudBindInfo> result = new ArrayList<>();
    // Devices and user records are paired by index, so a non-null userCloudInfos needs at least as
    // many entries as deviceInfos; three devices with two records fail at the third. With null,
    // every bind info gets no user record.
    for (int i = 0; i < deviceInfos.size(); i++) {
      CloudDeviceInfo cloudDeviceInfo = deviceInfos.get(i);
      if (userCloudInfos != null) {
        UserCloudInfo userCloudInfo = userCloudInfos.get(i);
        CloudBindInfo info = new CloudBindInfo(cloudDeviceInfo, userCloudInfo);
        info.serviceType = serviceTyp;
        result.add(info);
      } else {
        CloudBindInfo info = new CloudBindInfo(cloudDeviceInfo, null);
        info.serviceType = serviceTyp;
        result.add(info);
      }
    }
    return result;
  }

  public static List<String> getFileEntityFileIds(List<DBCloudFileEntity> DBCloudFileEntities) {
    List<String> result = new ArrayList<>();
    // The list must not be null, because it is iterated without a check.
    for (DBCloudFileEntity fileEntity : DBCloudFileEntities) {
      result.add(fileEntity.getReal_id());
    }
    return result;
  }

  public static List<FileObject> parseFileEntity2FileObjects(DBCloudFileEntity DBCloudFileEntity,
      String media_name, String tag) {
    List<FileObject> result = new ArrayList<>();
    // Always builds exactly one FileObject, carrying the entity's real ID, the given name, and the
    // tag as its directory ID.
    FileObject fileObject = new FileObject();
    fileObject.setId(DBCloudFileEntity.getReal_id());
    fileObject.setFileName(media_name);
    fileObject.setDirId(tag);
    result.add(fileObject);
    return result;
  }

  /**
   * Null input returns null, unlike the device filters above, so callers must check the result.
   */
  public static ArrayList<DBCloudFileEntity> getPicTypeDbFile(List<DBCloudFileEntity> DBCloudFileEntities) {
    if (DBCloudFileEntities == null) {
      return null;
    }
    ArrayList<DBCloudFileEntity> result = new ArrayList<>();
    for (DBCloudFileEntity cloudFileEntity : DBCloudFileEntities) {
      if (StringUtils.isPhotoRes(cloudFileEntity.getCloud_file_name())) {
        result.add(cloudFileEntity);
      }
    }
    return result;
  }

  public static FreeService getIpcamFreeService(List<FreeService> freeServiceList) {
    if (freeServiceList == null) {
      return null;
    }
    // Returns the first IPCAM entry; the three getters below apply the same first-match rule to
    // their own service type.
    for (FreeService freeService : freeServiceList) {
      if (ServiceType.IPCAM == freeService.getServiceType()) {
        return freeService;
      }
    }
    return null;
  }

  public static FreeService getBellFreeService(List<FreeService> freeServiceList) {
    if (freeServiceList == null) {
      return null;
    }
    for (FreeService freeService : freeServiceList) {
      if (ServiceType.DOORBELL == freeService.getServiceType()) {
        return freeService;
      }
    }
    return null;
  }

  public static FreeService getStorageFreeService(List<FreeService> freeServiceList) {
    if (freeServiceList == null) {
      return null;
    }
    for (FreeService freeService : freeServiceList) {
      if (ServiceType.PERSONAL_CLOUD_STORAGE == freeService.getServiceType()) {
        return freeService;
      }
    }
    return null;
  }

  public static FreeService getPushFreeService(List<FreeService> freeServiceList) {
    if (freeServiceList == null) {
      return null;
    }
    for (FreeService freeService : freeServiceList) {
      if (ServiceType.PUSH == freeService.getServiceType()) {
        return freeService;
      }
    }
    return null;
  }

  public static LinkedList<UserCloudInfo> getUserCloudInfo(ServiceType serviceType, List<UserCloudInfo> cloudBindInfos) {
    LinkedList<UserCloudInfo> result = new LinkedList<>();
    if (cloudBindInfos == null) {
      return result;
    }
    for (UserCloudInfo info : cloudBindInfos) {
      // Filters by service type and keeps input order in a new LinkedList.
      if (info.getServiceType() == serviceType) {
        result.add(info);
      }
    }
    return result;
  }

  public static String getServiceNameByTag(Context context, ServiceType serviceType, String serviceTag) {
    // Only these four service types get a label; any other type gives an empty string.
    if (ServiceType.DOORBELL == serviceType) {
      return context.getString(R.string.danaale_cloud_7_24_cloud_recording_for_doorbell);
    } else if (ServiceType.IPCAM == serviceType) {
      return context.getString(R.string.danaale_cloud_7_24_cloud_recording_for_camera);
    } else if (ServiceType.PUSH == serviceType) {
      return context.getString(R.string.velravik_cloud_service_push);
    } else if (ServiceType.PERSONAL_CLOUD_STORAGE == serviceType) {
      return context.getString(R.string.velravik_cloud_stroage_service);
    } else {
      return "";
    }
  }
}
