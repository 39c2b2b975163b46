package com.squareup.sdk.mobilepayments.services.queuebert;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;
import javax.annotation.processing.Generated;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@Generated(
    value = "dagger.internal.codegen.ComponentProcessor",
    comments = "https://dagger.dev"
)
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class CreateQueuebertRequestFactory_Factory implements Factory<CreateQueuebertRequestFactory> {
  @Override
  public CreateQueuebertRequestFactory get() {
    return newInstance();
  }

  public static CreateQueuebertRequestFactory_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static CreateQueuebertRequestFactory newInstance() {
    return new CreateQueuebertRequestFactory();
  }

  private static final class InstanceHolder {
    private static final CreateQueuebertRequestFactory_Factory INSTANCE = new CreateQueuebertRequestFactory_Factory();
  }
}
