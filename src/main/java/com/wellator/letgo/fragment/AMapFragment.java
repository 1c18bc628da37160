/*
 * Shows an AMap 2D map that centers on the device's location and marks nearby communities; tapping
 * a marker's info window opens CommunityGoodsActivity with that marker's title. View lifecycle
 * calls are forwarded to the MapView, and onActivityCreated styles the location dot, registers
 * this fragment as the map's LocationSource and enables it. The map then calls activate, which
 * subscribes to LocationModel, hands each fix to the map and loads communities to add as markers.
 * deactivate ends that subscription, and onDestroyView calls it too.
 */
package com.wellator.letgo.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.LocationSource;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptor;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.maps2d.model.MyLocationStyle;
import com.wellator.letgo.R;
import com.wellator.letgo.activity.CommunityGoodsActivity;
import com.wellator.letgo.base.BaseFragment;
import com.wellator.model.entity.CommunityBean;
import com.wellator.model.model.LocationModel;
import com.wellator.model.model.QuTaoModel;

import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class AMapFragment extends BaseFragment implements LocationSource, AMap.OnInfoWindowClickListener {
  private MapView mMapView;
  private AMap mMap;
  /**
   * Holds the subscription started in activate; null until the map activates this source.
   */
  private Subscription mLocating;

  public static AMapFragment newInstance() {
    return new AMapFragment();
  }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_a_map, container, false);
  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    mMapView = (MapView) view.findViewById(R.id.map);
    // Forwarding onCreate here, and onResume, onPause and onDestroy below, drives the map view's
    // own lifecycle.
    mMapView.onCreate(savedInstanceState);
    mMap = mMapView.getMap();
  }

  @Override
  public void onResume() {
    super.onResume();
    mMapView.onResume();
  }

  @Override
  public void onPause() {
    super.onPause();
    mMapView.onPause();
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    mMapView.onDestroy();
    // The map does not deactivate its location source when it is destroyed.
    deactivate();
  }

  @Override
  public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // Runs after onViewCreated, so mMap is already set.
    mapInit();
  }

  private void mapInit() {
    MyLocationStyle myLocationStyle = new MyLocationStyle();
    myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.drawable.ic_location));
    myLocationStyle.strokeColor(Color.argb(50, 0, 187, 255));// 设置圆形的边框颜色
    // Alpha 50 of 255 makes both the border and the fill about 20% opaque.
    myLocationStyle.radiusFillColor(Color.argb(50, 0, 187, 255));// 设置圆形的填充颜色
    myLocationStyle.strokeWidth(0);
    mMap.setMyLocationStyle(myLocationStyle);
    mMap.setLocationSource(this);
    // Enabling the my-location layer makes the map call activate on the source set just above.
    mMap.setMyLocationEnabled(true);
    mMap.moveCamera(CameraUpdateFactory.zoomTo(16.5f));
    mMap.setOnInfoWindowClickListener(this);
  }

  @Override
  public void activate(final OnLocationChangedListener listener) {
    // Sends each location to the map on the main thread. It then loads communities on io, splits
    // the list into single beans and adds each marker on the main thread. An error at any step
    // only prints a stack trace. deactivate() drops it.
    mLocating = LocationModel.getLocation()
        .observeOn(AndroidSchedulers.mainThread())
        .doOnNext(new Action1<AMapLocation>() {
          @Override
          public void call(AMapLocation aMapLocation) {
            listener.onLocationChanged(aMapLocation);
          }
        })
        .observeOn(Schedulers.io())
        .flatMap(new Func1<AMapLocation, Observable<List<CommunityBean>>>() {
          @Override
          public Observable<List<CommunityBean>> call(AMapLocation aMapLocation) {
            // The fix's coordinates are not passed on; each location emitted starts its own
            // community request, and its markers are added again.
            return QuTaoModel.getNearCommunity();
          }
        })
        .flatMap(new Func1<List<CommunityBean>, Observable<CommunityBean>>() {
          @Override
          public Observable<CommunityBean> call(List<CommunityBean> communityBeen) {
            // Splits the list so each community reaches the subscriber as a separate emission.
            return Observable.from(communityBeen);
          }
        })
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Action1<CommunityBean>() {
          @Override
          public void call(CommunityBean community) {
            addCommunityMarker(community.lngLat, community.name);
          }
        }, new Action1<Throwable>() {
          @Override
          public void call(Throwable throwable) {
            throwable.printStackTrace();
          }
        });
  }

  @Override
  public void deactivate() {
    // Guarded because onDestroyView calls this even when activate never ran.
    if (mLocating != null) {
      mLocating.unsubscribe();
    }
  }

  private void addCommunityMarker(String lng_lat, String name) {
    // lngLat holds longitude, then latitude, split at the first comma: "116.40,39.90" gives lng
    // "116.40" and lat "39.90", and LatLng takes latitude first.
    String lng = lng_lat.substring(0, lng_lat.indexOf(','));
    String lat = lng_lat.substring(lng_lat.indexOf(',') + 1);
    LatLng latLng = new LatLng(Double.parseDouble(lat), Double.parseDouble(lng));

    BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.drawable.ic_community_location);
    mMap.addMarker(new MarkerOptions().position(latLng)
        .icon(bitmap)
        .title(name));
  }

  @Override
  public void onInfoWindowClick(Marker marker) {
    // The marker title is the community name passed to the activity.
    CommunityGoodsActivity.startActivity(getActivity(), marker.getTitle());
  }
}
